/*
 * Binds SelectTimeDialogFragment's views when ButterKnife.bind runs in onCreateView. Each id is
 * looked up in the inflated view, cast to its type and written into the fragment's package-visible
 * fields. Six of these views are wired to handler methods through debouncing click listeners. A
 * missing id or wrong type throws, and the description string names the field and method involved.
 * unbind reverses all of this and may run only once.
 */
package com.norvero.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvero.app.R;

public class SelectTimeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks that the bindings are cleared.
   */
  private SelectTimeDialogFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewCancelDialog;

  private View viewScheduleNow;

  private View viewOpenLink;

  private View viewSelectDay;

  private View viewSelectHours;

  private View viewSelectMinutes;

  @UiThread
  public SelectTimeDialogFragment_ViewBinding(final SelectTimeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description text is used in the exception message when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.textViewCancelDialog, "field 'textViewCancelDialog' and method 'cancelDialog'");
    target.textViewCancelDialog = Utils.castView(view, R.id.textViewCancelDialog, "field 'textViewCancelDialog'", TextView.class);
    viewCancelDialog = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    // Non-clickable views are found and cast in one step, with no listener kept.
    target.textViewFacebook = Utils.findRequiredViewAsType(source, R.id.textViewFacebook, "field 'textViewFacebook'", TextView.class);
    // This view calls scheduleNow, the validation step in front of schedulePost.
    view = Utils.findRequiredView(source, R.id.textViewSchedulePost, "field 'textViewSchedulePost' and method 'scheduleNow'");
    target.textViewSchedulePost = Utils.castView(view, R.id.textViewSchedulePost, "field 'textViewSchedulePost'", TextView.class);
    viewScheduleNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduleNow();
      }
    });
    target.imageViewGif = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'imageViewGif'", ImageView.class);
    target.textViewGifName = Utils.findRequiredViewAsType(source, R.id.textViewGifName, "field 'textViewGifName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewByNorveRo, "field 'textViewByNorveRo' and method 'openLink'");
    target.textViewByNorveRo = Utils.castView(view, R.id.textViewByNorveRo, "field 'textViewByNorveRo'", TextView.class);
    viewOpenLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLink();
      }
    });
    target.textViewPublicPost = Utils.findRequiredViewAsType(source, R.id.textViewPublicPost, "field 'textViewPublicPost'", TextView.class);
    // The day, hour and minute labels follow the same pattern, each opening its own picker.
    view = Utils.findRequiredView(source, R.id.textViewSelectDay, "field 'textViewSelectDay' and method 'selectDay'");
    target.textViewSelectDay = Utils.castView(view, R.id.textViewSelectDay, "field 'textViewSelectDay'", TextView.class);
    viewSelectDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSelectHours, "field 'textViewSelectHours' and method 'selectHours'");
    target.textViewSelectHours = Utils.castView(view, R.id.textViewSelectHours, "field 'textViewSelectHours'", TextView.class);
    viewSelectHours = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHours();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSelectMinutes, "field 'textViewSelectMinutes' and method 'selectMinutes'");
    target.textViewSelectMinutes = Utils.castView(view, R.id.textViewSelectMinutes, "field 'textViewSelectMinutes'", TextView.class);
    viewSelectMinutes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMinutes();
      }
    });
    target.textViewPageName = Utils.findRequiredViewAsType(source, R.id.textViewPageName, "field 'textViewPageName'", TextView.class);
  }

  /**
   * Clears the fragment's view fields and the click listeners so the views can be released; a
   * second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectTimeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so an exception later in this method still
    // marks the bindings as cleared.
    this.target = null;

    target.textViewCancelDialog = null;
    target.textViewFacebook = null;
    target.textViewSchedulePost = null;
    target.imageViewGif = null;
    target.textViewGifName = null;
    target.textViewByNorveRo = null;
    target.textViewPublicPost = null;
    target.textViewSelectDay = null;
    target.textViewSelectHours = null;
    target.textViewSelectMinutes = null;
    target.textViewPageName = null;

    viewCancelDialog.setOnClickListener(null);
    viewCancelDialog = null;
    viewScheduleNow.setOnClickListener(null);
    viewScheduleNow = null;
    viewOpenLink.setOnClickListener(null);
    viewOpenLink = null;
    viewSelectDay.setOnClickListener(null);
    viewSelectDay = null;
    viewSelectHours.setOnClickListener(null);
    viewSelectHours = null;
    viewSelectMinutes.setOnClickListener(null);
    viewSelectMinutes = null;
  }
}
