/*
 * Fills a PageListDialogAdapter.ViewHolder with the page-name and category text views found in a
 * row, and clears both fields on unbind. A second unbind throws IllegalStateException.
 */
package com.norvero.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvero.app.R;

public class PageListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PageListDialogAdapter.ViewHolder target;

  @UiThread
  public PageListDialogAdapter$ViewHolder_ViewBinding(PageListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These lookups are required: if either id is missing from the inflated row, ButterKnife
    // throws while binding rather than leaving a null field.
    target.textViewPageName = Utils.findRequiredViewAsType(source, R.id.textViewPageName, "field 'textViewPageName'", TextView.class);
    target.textViewAboutPage = Utils.findRequiredViewAsType(source, R.id.textViewAboutPage, "field 'textViewAboutPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageListDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPageName = null;
    target.textViewAboutPage = null;
  }
}
