/*
 * Wires PageListDialogFragment to its layout. The constructor finds four required views and
 * assigns them to the fragment's fields. It routes taps on the cancel text to cancelDialog and row
 * taps on the list to onItemClick. The two views that get listeners are kept, so unbind can detach
 * them; unbind also nulls the fragment's fields and throws IllegalStateException if called a
 * second time.
 */
package com.norvero.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvero.app.R;

public class PageListDialogFragment_ViewBinding implements Unbinder {
  private PageListDialogFragment target;

  private View viewCancelDialog;

  private View viewListViewPages;

  @UiThread
  public PageListDialogFragment_ViewBinding(final PageListDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textViewCancelDialog, "field 'textViewCancelDialog' and method 'cancelDialog'");
    target.textViewCancelDialog = Utils.castView(view, R.id.textViewCancelDialog, "field 'textViewCancelDialog'", TextView.class);
    viewCancelDialog = view;
    // DebouncingOnClickListener ignores repeat clicks until it resets on the main thread, so a
    // quick double tap calls cancelDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    target.textViewFacebook = Utils.findRequiredViewAsType(source, R.id.textViewFacebook, "field 'textViewFacebook'", TextView.class);
    target.textViewSchedulePost = Utils.findRequiredViewAsType(source, R.id.textViewSchedulePost, "field 'textViewSchedulePost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.listViewPages, "field 'listViewPages' and method 'onItemClick'");
    target.listViewPages = Utils.castView(view, R.id.listViewPages, "field 'listViewPages'", ListView.class);
    viewListViewPages = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is forwarded; the row id p3 is always 0 from
        // PageListDialogAdapter.getItemId.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCancelDialog = null;
    target.textViewFacebook = null;
    target.textViewSchedulePost = null;
    target.listViewPages = null;

    // Listeners are removed from the kept views, so those views no longer reach the fragment
    // through them.
    viewCancelDialog.setOnClickListener(null);
    viewCancelDialog = null;
    ((AdapterView<?>) viewListViewPages).setOnItemClickListener(null);
    viewListViewPages = null;
  }
}
