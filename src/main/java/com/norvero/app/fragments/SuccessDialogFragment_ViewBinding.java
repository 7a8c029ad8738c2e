/*
 * Looks up the status, message and OK text views in the given view tree and stores them on the
 * fragment. A click on the OK view calls the fragment's cancelDialog. unbind clears those fields
 * and the click listener.
 */
package com.norvero.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvero.app.R;

public class SuccessDialogFragment_ViewBinding implements Unbinder {
  private SuccessDialogFragment target;

  /**
   * The OK view is kept here as well as on the fragment, so unbind can still remove its listener
   * after the fragment's fields are nulled.
   */
  private View textViewOKView;

  @UiThread
  public SuccessDialogFragment_ViewBinding(final SuccessDialogFragment target, View source) {
    this.target = target;

    View view;
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", TextView.class);
    target.textviewMessage = Utils.findRequiredViewAsType(source, R.id.textviewMessage, "field 'textviewMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewOK, "field 'textViewOK' and method 'cancelDialog'");
    target.textViewOK = Utils.castView(view, R.id.textViewOK, "field 'textViewOK'", TextView.class);
    textViewOKView = view;
    // The debouncing listener filters rapid repeated taps, so cancelDialog is not fired several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessDialogFragment target = this.target;
    // unbind may run only once per binding, because the target is nulled on the first call and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewStatus = null;
    target.textviewMessage = null;
    target.textViewOK = null;

    textViewOKView.setOnClickListener(null);
    textViewOKView = null;
  }
}
