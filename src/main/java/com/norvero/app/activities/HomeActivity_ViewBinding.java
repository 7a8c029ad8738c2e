/*
 * Connects HomeActivity's layout to its fields and sends taps to its methods. The constructor
 * looks up each view by id, stores it on the activity and attaches three listeners: a debounced
 * click on the profile image that calls loginUser, and item clicks on the two grids that pass only
 * the tapped position on. unbind must come after the constructor, and only once. It clears the
 * activity's fields, then detaches the listeners through the views kept in this object.
 */
package com.norvero.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvero.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Binds HomeActivity's views, the profile click and both grids' item clicks.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null here marks the binding as cleared, so a second unbind throws instead
   * of running again.
   */
  private HomeActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View viewImageViewProfile;

  private View viewGridview;

  private View viewCategoryGridView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity must already have
    // set its content view, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description names both
    // the field and the click method, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.imageViewProfile, "field 'imageViewProfile' and method 'loginUser'");
    target.imageViewProfile = Utils.castView(view, R.id.imageViewProfile, "field 'imageViewProfile'", ImageView.class);
    viewImageViewProfile = view;
    // A debounced listener ignores further clicks on any debounced view until the main thread runs
    // the re-enable step it posts. A fast double tap therefore calls loginUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginUser();
      }
    });
    target.textViewTrendingGifs = Utils.findRequiredViewAsType(source, R.id.textViewTrendingGifs, "field 'textViewTrendingGifs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gridview, "field 'gridview' and method 'onItemClick'");
    target.gridview = Utils.castView(view, R.id.gridview, "field 'gridview'", GridView.class);
    viewGridview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on. The row view and the adapter id are dropped, so the
        // activity must look items up by position.
        target.onItemClick(p2);
      }
    });
    target.imageViewNorveRo = Utils.findRequiredViewAsType(source, R.id.imageViewNorveRo, "field 'imageViewNorveRo'", ImageView.class);
    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textViewCategory, "field 'textViewCategory'", TextView.class);
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, R.id.categoryGridView, "field 'categoryGridView' and method 'onCategoryItemClick'");
    target.categoryGridView = Utils.castView(view, R.id.categoryGridView, "field 'categoryGridView'", GridView.class);
    viewCategoryGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Same pattern as the GIF grid. Only the category's position reaches onCategoryItemClick.
        target.onCategoryItemClick(p2);
      }
    });
    target.llUserPostScrollableView = Utils.findRequiredViewAsType(source, R.id.llUserPostScrollableView, "field 'llUserPostScrollableView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProfile = null;
    target.textViewTrendingGifs = null;
    target.gridview = null;
    target.imageViewNorveRo = null;
    target.textViewCategory = null;
    target.mSlidingUpPanelLayout = null;
    target.categoryGridView = null;
    target.llUserPostScrollableView = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable after unbind.
    viewImageViewProfile.setOnClickListener(null);
    viewImageViewProfile = null;
    ((AdapterView<?>) viewGridview).setOnItemClickListener(null);
    viewGridview = null;
    ((AdapterView<?>) viewCategoryGridView).setOnItemClickListener(null);
    viewCategoryGridView = null;
  }
}
