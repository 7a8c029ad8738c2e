package com.norvero.app;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.norvero.app.utils.ActivitySwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app from its launcher under Robolectric with the stand-ins of
 * stubs/, on to the home screen, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Phone.launch();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        Activity home = Phone.follow(splash);
        GridView gifs = home.findViewById(R.id.gridview);
        GridView categories = home.findViewById(R.id.categoryGridView);
        Phone.waitFor("the home screen's grids", () -> gifs.getCount() > 0 && categories.getCount() > 0);
        System.out.println("Screen: " + home.getClass().getSimpleName()
                + (splash.isFinishing() ? " (splash closed)" : ""));
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.textViewTrendingGifs)).getText());
        System.out.println("GIFs in the grid: " + gifs.getCount());
        System.out.println("Categories in the panel: " + categories.getCount());
    }
}
