/*
 * Fills a GIF cell holder's single image field when the holder is created, and nulls that field on
 * unbind. Unbinding twice throws.
 */
package com.norvero.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvero.app.R;
import com.norvero.app.utils.SquareImageView;

/**
 * Fills the holder's image field from the GIF cell; created by ButterKnife.bind in ViewHolder.
 */
public class GifsListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GifsListViewAdapter.ViewHolder target;

  @UiThread
  public GifsListViewAdapter$ViewHolder_ViewBinding(GifsListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The optional lookup returns null instead of throwing when the inflated row lacks this id,
    // which matches the @Nullable field in the holder.
    target.imageViewGif = Utils.findOptionalViewAsType(source, R.id.imageViewGif, "field 'imageViewGif'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifsListViewAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewGif = null;
  }
}
