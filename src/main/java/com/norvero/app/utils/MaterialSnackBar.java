/*
 * Shows one styled snackbar at a time on an activity. Each show method first dismisses the
 * previous bar, then builds a new one with the shared style, text and action label. The new bar is
 * stored in a static field, so the next show call or dissmissSnackBar can close it. The network
 * and custom variants return the bar; the message variants add an action that dismisses it.
 */
package com.norvero.app.utils;

import android.app.Activity;

import com.norvero.app.R;
import com.rey.material.widget.SnackBar;

public class MaterialSnackBar {
    /**
     * This holds the most recently shown bar, shared by all callers across activities.
     */
    public static SnackBar mSnackBar;

    /**
     * No action listener is set here, so the caller uses the returned bar to attach what the
     * refresh action does.
     */
    public static SnackBar showNetworkSnackBar(Activity activity) {
        // Dismissing first keeps only the newest message on screen.
        dissmissSnackBar();
        mSnackBar = SnackBar.make(activity);
        mSnackBar.duration(0L);
        mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        mSnackBar.text(activity.getResources().getString(R.string.internet_connection_error_string));
        mSnackBar.actionText(activity.getResources().getString(R.string.internet_refresh_button_text));
        mSnackBar.show(activity);

        return mSnackBar;
    }

    /**
     * Works like showNetworkSnackBar, but takes the text and action label from the caller instead
     * of string resources.
     */
    public static SnackBar showCustomSnackBar(Activity activity, String sText, String sActionText) {
        dissmissSnackBar();
        mSnackBar = SnackBar.make(activity);
        mSnackBar.duration(0L);
        mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        mSnackBar.text(sText);
        mSnackBar.actionText(sActionText);
        mSnackBar.show(activity);

        return mSnackBar;
    }


    public static void showMessageSnackBar(Activity activity, String sText) {
        dissmissSnackBar();
        mSnackBar = SnackBar.make(activity);
        mSnackBar.duration(0L);
        mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        mSnackBar.text(sText);
        mSnackBar.actionText(activity.getResources().getString(R.string.internet_ok_button_text));
        // The action dismisses whatever bar the static field holds when it is tapped.
        mSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar sb, int actionId) {
                mSnackBar.dismiss();
            }
        });
        mSnackBar.show(activity);
    }

    /**
     * This is the same as showMessageSnackBar except for a duration of 1000.
     */
    public static void showMessageSnackBarForShortTime(Activity activity, String sText) {
        dissmissSnackBar();
        mSnackBar = SnackBar.make(activity);
        mSnackBar.duration(1000L);
        mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        mSnackBar.text(sText);
        mSnackBar.actionText(activity.getResources().getString(R.string.internet_ok_button_text));
        mSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar sb, int actionId) {
                mSnackBar.dismiss();
            }
        });
        mSnackBar.show(activity);
    }

    /**
     * This is the same as showMessageSnackBar except for a duration of 2000.
     */
    public static void showMessageSnackBarForShortTimeTwo(Activity activity, String sText) {
        dissmissSnackBar();
        mSnackBar = SnackBar.make(activity);
        mSnackBar.duration(2000L);
        mSnackBar.applyStyle(R.style.MaterialSnackBarStyle);
        mSnackBar.text(sText);
        mSnackBar.actionText(activity.getResources().getString(R.string.internet_ok_button_text));
        mSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar sb, int actionId) {
                mSnackBar.dismiss();
            }
        });
        mSnackBar.show(activity);
    }

    /**
     * The null check covers calls made before any bar was shown. The field is not cleared
     * afterwards, so later calls dismiss the last bar again.
     */
    public static void dissmissSnackBar() {
        if (mSnackBar != null) {
            mSnackBar.dismiss();
        }
    }
}
