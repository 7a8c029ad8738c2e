/*
 * Connects a GifDetailsActivity to its layout views. The constructor looks up each required view
 * by id, stores it in the activity's field, and attaches click or item-click listeners that call
 * the activity's handler methods. Views that get listeners are also kept in this object's own
 * fields, so unbind can detach those listeners later. Binding runs on the UI thread before the
 * activity uses its fields, and unbind reverses it and may run only once.
 */
package com.norvero.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.norvero.app.R;

public class GifDetailsActivity_ViewBinding implements Unbinder {
  private GifDetailsActivity target;

  private View viewImageViewProfile;

  private View viewTextViewPostOnWall;

  private View viewTextViewSchedulePost;

  private View viewGridview;

  private View viewImageShareOnWhatsApp;

  @UiThread
  public GifDetailsActivity_ViewBinding(GifDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GifDetailsActivity_ViewBinding(final GifDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is absent from source, and the description
    // string names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.imageViewProfile, "field 'imageViewProfile' and method 'login'");
    target.imageViewProfile = Utils.castView(view, R.id.imageViewProfile, "field 'imageViewProfile'", ImageView.class);
    // Kept here so unbind can remove the listener; nulling the activity's field alone would leave
    // the listener attached.
    viewImageViewProfile = view;
    // The debouncing listener ignores repeated clicks in quick succession, so rapid taps do not
    // call login several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Found and cast in one step because no listener needs the raw view.
    target.textViewTrendingGifs = Utils.findRequiredViewAsType(source, R.id.textViewTrendingGifs, "field 'textViewTrendingGifs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewPostOnWall, "field 'textViewPostOnWall' and method 'postOnWall'");
    target.textViewPostOnWall = Utils.castView(view, R.id.textViewPostOnWall, "field 'textViewPostOnWall'", TextView.class);
    viewTextViewPostOnWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postOnWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSchedulePost, "field 'textViewSchedulePost' and method 'schedulePost'");
    target.textViewSchedulePost = Utils.castView(view, R.id.textViewSchedulePost, "field 'textViewSchedulePost'", TextView.class);
    viewTextViewSchedulePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedulePost();
      }
    });
    view = Utils.findRequiredView(source, R.id.gridview, "field 'gridview' and method 'onItemClick'");
    target.gridview = Utils.castView(view, R.id.gridview, "field 'gridview'", GridView.class);
    // The grid gets an item-click listener rather than a click listener, so the saved view is cast
    // back to AdapterView when unbinding.
    viewGridview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position reaches the activity; the clicked view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    target.imageViewGif = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'imageViewGif'", ImageView.class);
    target.waveProgressbar = Utils.findRequiredViewAsType(source, R.id.waveProgressbar, "field 'waveProgressbar'", WaveProgressView.class);
    view = Utils.findRequiredView(source, R.id.imageShareOnWhatsApp, "field 'imageShareOnWhatsApp' and method 'shareOnWhatApp'");
    target.imageShareOnWhatsApp = Utils.castView(view, R.id.imageShareOnWhatsApp, "field 'imageShareOnWhatsApp'", ImageView.class);
    viewImageShareOnWhatsApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnWhatApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GifDetailsActivity target = this.target;
    // A second unbind fails here instead of dereferencing listener fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its view references; any later use of them in the
    // activity throws NullPointerException.
    target.imageViewProfile = null;
    target.textViewTrendingGifs = null;
    target.textViewPostOnWall = null;
    target.textViewSchedulePost = null;
    target.gridview = null;
    target.imageViewGif = null;
    target.waveProgressbar = null;
    target.imageShareOnWhatsApp = null;

    // Removing listeners stops the views from holding the anonymous listeners, which reference the
    // activity.
    viewImageViewProfile.setOnClickListener(null);
    viewImageViewProfile = null;
    viewTextViewPostOnWall.setOnClickListener(null);
    viewTextViewPostOnWall = null;
    viewTextViewSchedulePost.setOnClickListener(null);
    viewTextViewSchedulePost = null;
    ((AdapterView<?>) viewGridview).setOnItemClickListener(null);
    viewGridview = null;
    viewImageShareOnWhatsApp.setOnClickListener(null);
    viewImageShareOnWhatsApp = null;
  }
}
