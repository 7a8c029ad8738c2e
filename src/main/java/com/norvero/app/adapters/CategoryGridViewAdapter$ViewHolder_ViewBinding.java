/*
 * Connects a CategoryGridViewAdapter.ViewHolder to its row view. The constructor finds the square
 * image view by id and stores it in the holder, and unbind clears that field once.
 */
package com.norvero.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvero.app.R;
import com.norvero.app.utils.SquareImageView;

public class CategoryGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryGridViewAdapter.ViewHolder target;

  @UiThread
  public CategoryGridViewAdapter$ViewHolder_ViewBinding(CategoryGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This is an optional lookup: if the row layout lacks this id, the field is left null instead
    // of failing, which matches the @Nullable holder field.
    target.imageViewCatgory = Utils.findOptionalViewAsType(source, R.id.imageViewCatgory, "field 'imageViewCatgory'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCatgory = null;
  }
}
