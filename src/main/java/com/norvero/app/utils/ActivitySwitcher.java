package com.norvero.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Screen changes. The "WithHandler" variants wait HANDLER_DELAY_MS on the main thread first, so
 * the current screen stays in view for a moment.
 */
public class ActivitySwitcher {

    public static final long HANDLER_DELAY_MS = 1500;

    public static void switchActivityWithoutHandler(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void switchActivityWithIntent(Activity activity, Class<? extends Activity> target, Intent intent) {
        intent.setClass(activity, target);
        activity.startActivity(intent);
    }

    /**
     * Opens the target and closes the current screen, so back does not return to it.
     */
    public static void switchActivityWithHandler(final Activity activity, final Class<? extends Activity> target) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                switchActivityWithoutHandler(activity, target);
                activity.finish();
            }
        }, HANDLER_DELAY_MS);
    }

    public static void finishCurrentActivityWithHandler(final Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, HANDLER_DELAY_MS);
    }
}
