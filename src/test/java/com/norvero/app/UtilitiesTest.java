/*
 * Checks small helpers under Robolectric: snack bars shown on the launched splash activity, the
 * values of the bounce interpolator, and the type that the GIF file provider reports. Snack bar
 * checks read each bar's texts with texts() and its visibility with shown().
 */
package com.norvero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvero.app.utils.BounceInterpolatorUtil;
import com.norvero.app.utils.MaterialSnackBar;
import com.rey.material.widget.SnackBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The snack bars, the bounce interpolator and the GIF file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Collects texts depth first in child order. Subclasses of TextView, such as buttons, count as
     * text too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static boolean shown(SnackBar bar) {
        // A bar counts as shown only while attached to a parent and in the showing or shown state.
        return bar.getParent() != null && (bar.getState() == SnackBar.STATE_SHOWING || bar.getState() == SnackBar.STATE_SHOWN);
    }

    @Test
    public void snackBarsShowTheirTextsAndOnlyOneAtATime() throws Exception {
        Activity activity = Phone.launch();
        SnackBar network = MaterialSnackBar.showNetworkSnackBar(activity);
        Phone.idleFor(100);
        assertTrue(shown(network));
        // The network bar shows its message followed by its Refresh action.
        assertEquals(List.of("No internet connection. Check your network and try again.", "Refresh"), texts(network));

        SnackBar custom = MaterialSnackBar.showCustomSnackBar(activity, "Saved", "Undo");
        Phone.idleFor(100);
        // Each call returns a new bar. A second later the earlier bar is gone, so only one shows
        // at a time.
        assertNotSame(network, custom);
        assertTrue(shown(custom));
        assertEquals(List.of("Saved", "Undo"), texts(custom));
        Phone.idleFor(1000);
        assertTrue(!shown(network));

        MaterialSnackBar.showMessageSnackBar(activity, "Hello");
        // This variant returns nothing, so its bar is read from the static mSnackBar.
        SnackBar message = MaterialSnackBar.mSnackBar;
        assertEquals(List.of("Hello", "OK"), texts(message));
        Phone.idleFor(1000);
        assertTrue(!shown(custom));
        // Its OK action dismisses it.
        View ok = message.getChildAt(message.getChildCount() - 1);
        ok.performClick();
        Phone.idleFor(1000);
        assertTrue(!shown(message));

        MaterialSnackBar.showMessageSnackBarForShortTime(activity, "Quick");
        SnackBar quick = MaterialSnackBar.mSnackBar;
        Phone.idleFor(100);
        assertTrue(shown(quick));
        assertEquals(List.of("Quick", "OK"), texts(quick));
        // The short variant has hidden itself within 1.6 s of showing.
        Phone.idleFor(1500);
        assertTrue(!shown(quick));

        MaterialSnackBar.showMessageSnackBarForShortTimeTwo(activity, "Longer");
        SnackBar longer = MaterialSnackBar.mSnackBar;
        // This variant is still shown at 1.5 s and has hidden by 2.5 s, without replacing
        // mSnackBar.
        Phone.idleFor(1500);
        assertTrue(shown(longer));
        Phone.idleFor(1000);
        assertTrue(!shown(longer));
        assertSame(longer, MaterialSnackBar.mSnackBar);
    }

    @Test
    public void bounceStartsAtZeroAndOvershootsToAboutOnePointThree() {
        // Amplitude 1 and frequency 10. The curve gives 0 at the start and about 1.3087 at the
        // end.
        BounceInterpolatorUtil bounce = new BounceInterpolatorUtil(1, 10);
        assertEquals(0f, bounce.getInterpolation(0), 1e-6);
        assertEquals(1.3087f, bounce.getInterpolation(1), 1e-3);
        // A larger amplitude slows the decay, so the swing at 1 is wider.
        assertTrue(new BounceInterpolatorUtil(2, 10).getInterpolation(1) > bounce.getInterpolation(1));
    }

    @Test
    public void fileProviderReportsEveryUriAsGif() throws Exception {
        Activity activity = Phone.launch();
        // The provider answers image/gif whatever the path, even for a .png name or a path with no
        // extension.
        assertEquals("image/gif", activity.getContentResolver().getType(Uri.parse("content://com.norvero.app.fileprovider/gifs/a.png")));
        assertEquals("image/gif", activity.getContentResolver().getType(Uri.parse("content://com.norvero.app.fileprovider/gifs/b")));
    }
}
