package com.norvero.app.utils;

import android.app.Activity;

import com.norvero.app.R;
import com.rey.material.widget.SnackBar;

/**
 * Keeps one shared snackbar; every show method dismisses the current one first, so at most one is
 * shown at a time.
 */
public class MaterialSnackBar {
    public static SnackBar mSnackBar;

    public static SnackBar showNetworkSnackBar(Activity activity) {
        MaterialSnackBar.dissmissSnackBar();
        MaterialSnackBar.mSnackBar = SnackBar.make(activity);
        // Zero duration sets no timer, so the bar stays until dismissed. The returned bar has no
        // action listener yet; the caller attaches one.
        MaterialSnackBar.mSnackBar.duration(0L);
        MaterialSnackBar.mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        MaterialSnackBar.mSnackBar.text(activity.getResources().getString(R.string.internet_connection_error_string));
        MaterialSnackBar.mSnackBar.actionText(activity.getResources().getString(R.string.internet_refresh_button_text));
        MaterialSnackBar.mSnackBar.show(activity);

        return MaterialSnackBar.mSnackBar;
    }

    /**
     * Same as the network bar but with caller text; the caller attaches any action listener to the
     * returned bar.
     */
    public static SnackBar showCustomSnackBar(Activity activity, String sText, String sActionText) {
        MaterialSnackBar.dissmissSnackBar();
        MaterialSnackBar.mSnackBar = SnackBar.make(activity);
        MaterialSnackBar.mSnackBar.duration(0L);
        MaterialSnackBar.mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        MaterialSnackBar.mSnackBar.text(sText);
        MaterialSnackBar.mSnackBar.actionText(sActionText);
        MaterialSnackBar.mSnackBar.show(activity);

        return MaterialSnackBar.mSnackBar;
    }


    /**
     * Stays until its OK action is tapped.
     */
    public static void showMessageSnackBar(Activity activity, String sText) {
        MaterialSnackBar.dissmissSnackBar();
        MaterialSnackBar.mSnackBar = SnackBar.make(activity);
        MaterialSnackBar.mSnackBar.duration(0L);
        MaterialSnackBar.mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        MaterialSnackBar.mSnackBar.text(sText);
        MaterialSnackBar.mSnackBar.actionText(activity.getResources().getString(R.string.internet_ok_button_text));
        MaterialSnackBar.mSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar sb, int actionId) {
                MaterialSnackBar.mSnackBar.dismiss();
            }
        });
        MaterialSnackBar.mSnackBar.show(activity);
    }

    public static void showMessageSnackBarForShortTime(Activity activity, String sText) {
        MaterialSnackBar.dissmissSnackBar();
        MaterialSnackBar.mSnackBar = SnackBar.make(activity);
        // Dismisses itself after 1000 ms; OK closes it sooner.
        MaterialSnackBar.mSnackBar.duration(1000L);
        MaterialSnackBar.mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        MaterialSnackBar.mSnackBar.text(sText);
        MaterialSnackBar.mSnackBar.actionText(activity.getResources().getString(R.string.internet_ok_button_text));
        MaterialSnackBar.mSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar sb, int actionId) {
                MaterialSnackBar.mSnackBar.dismiss();
            }
        });
        MaterialSnackBar.mSnackBar.show(activity);
    }

    public static void showMessageSnackBarForShortTimeTwo(Activity activity, String sText) {
        MaterialSnackBar.dissmissSnackBar();
        MaterialSnackBar.mSnackBar = SnackBar.make(activity);
        // Same as the short variant but shown for 2000 ms.
        MaterialSnackBar.mSnackBar.duration(2000L);
        MaterialSnackBar.mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        MaterialSnackBar.mSnackBar.text(sText);
        MaterialSnackBar.mSnackBar.actionText(activity.getResources().getString(R.string.internet_ok_button_text));
        MaterialSnackBar.mSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar sb, int actionId) {
                MaterialSnackBar.mSnackBar.dismiss();
            }
        });
        MaterialSnackBar.mSnackBar.show(activity);
    }

    /**
     * Does nothing before the first bar is made; mSnackBar is never reset to null here.
     */
    public static void dissmissSnackBar() {
        if (MaterialSnackBar.mSnackBar != null) {
            MaterialSnackBar.mSnackBar.dismiss();
        }
    }
}
