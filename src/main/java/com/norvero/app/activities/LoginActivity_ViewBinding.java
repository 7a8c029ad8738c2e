/*
 * Connects LoginActivity's annotated fields and click handlers to the views under a source view.
 * The constructor looks up each required view by id and assigns it to the activity's field. For
 * the two text views with handlers, it installs a debouncing click listener that calls the
 * handler, and it keeps those views so unbind can detach the listeners. unbind works once: it
 * clears the target, every bound field and both listeners.
 */
package com.norvero.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.norvero.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View shareFromBestView;

  private View manageGifsView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description to name the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.textViewShareFromBest, "field 'textViewShareFromBest' and method 'shareFromBest'");
    target.textViewShareFromBest = Utils.castView(view, R.id.textViewShareFromBest, "field 'textViewShareFromBest'", TextView.class);
    shareFromBestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFromBest();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewManageGifs, "field 'textViewManageGifs' and method 'manageGifs'");
    target.textViewManageGifs = Utils.castView(view, R.id.textViewManageGifs, "field 'textViewManageGifs'", TextView.class);
    manageGifsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageGifs();
      }
    });
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", LoginButton.class);
    target.lLayoutAfterLogin = Utils.findRequiredViewAsType(source, R.id.lLayoutAfterLogin, "field 'lLayoutAfterLogin'", LinearLayout.class);
    target.lLayoutBeforLogin = Utils.findRequiredViewAsType(source, R.id.lLayoutBeforLogin, "field 'lLayoutBeforLogin'", LinearLayout.class);
    target.imageViewProfiePic = Utils.findRequiredViewAsType(source, R.id.imageViewProfiePic, "field 'imageViewProfiePic'", ImageView.class);
    target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewShareFromBest = null;
    target.textViewManageGifs = null;
    target.login_button = null;
    target.lLayoutAfterLogin = null;
    target.lLayoutBeforLogin = null;
    target.imageViewProfiePic = null;
    target.textViewUserName = null;

    // Removing the listeners drops their references to the activity, whose handlers they call.
    shareFromBestView.setOnClickListener(null);
    shareFromBestView = null;
    manageGifsView.setOnClickListener(null);
    manageGifsView = null;
  }
}
