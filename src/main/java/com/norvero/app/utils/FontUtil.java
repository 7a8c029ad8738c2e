/*
 * Provides the two Helvetica Neue faces from the assets fonts folder, each loaded once on first
 * request and shared afterwards, plus a helper that sets a face on a TextView.
 */
package com.norvero.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's two faces, loaded once from assets/fonts and shared.
 */
public class FontUtil {

    /**
     * Static caches: once loaded, a face lives as long as the process and is handed to every
     * caller.
     */
    private static Typeface mHelveticaMedium;
    private static Typeface mHelveticaLight;

    /**
     * The context is only used on the first call. Later calls return the cached face whatever
     * context they pass.
     */
    public static Typeface getTypeHelveticaMedium(Context context) {
        if (mHelveticaMedium == null) {
            mHelveticaMedium = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Medium.ttf");
        }
        return mHelveticaMedium;
    }

    public static Typeface getTypeHelveticaLight(Context context) {
        if (mHelveticaLight == null) {
            mHelveticaLight = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Light.ttf");
        }
        return mHelveticaLight;
    }

    public static void applyTypeface(TextView textView, Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
