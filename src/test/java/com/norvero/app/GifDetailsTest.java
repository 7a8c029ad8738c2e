/*
 * Drives the GIF details screen under Robolectric. details() launches the app, follows the splash
 * into home, taps one home grid cell and returns the details activity once its GIF has decoded
 * into a GifDrawable. Each test then works on that activity and checks which paths the app asked
 * the server for, through count() on the shared request list. Tests that count a download clear
 * the list before calling details(), so only requests from this opening are seen.
 */
package com.norvero.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.FacebookActivity;
import com.norvero.app.activities.GifDetailsActivity;
import com.norvero.app.io.Gifs;
import com.norvero.app.utils.ActivitySwitcher;

import cn.fanrunqi.waveprogress.WaveProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/**
 * The GIF details screen, opened from the home screen with the stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class GifDetailsTest {

    /**
     * Paths the server has been asked for, in arrival order. count() reads it, and only tests that
     * clear it first can rely on exact totals.
     */
    private List<String> requests;

    @Before
    public void setUp() {
        requests = Phone.server().backend.requests;
    }

    /**
     * Position 3 opens the GIF with id "4". Several tests reuse it, so Glide may already hold it,
     * and none of them counts its download.
     */
    static GifDetailsActivity details() throws Exception {
        return details(3);
    }

    /**
     * From the start, taps that GIF of the home screen and waits until it plays. (Glide keeps
     * what a screen of an earlier test still shows, so a test that watches a download takes a GIF
     * no other test opens.)
     */
    static GifDetailsActivity details(int position) throws Exception {
        Activity splash = Phone.launch();
        // Running the clock past the splash's delay lets its posted switch start home, which
        // follow() then builds as the system would.
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        Activity home = Phone.follow(splash);
        GridView homeGrid = home.findViewById(R.id.gridview);
        // The click below needs a bound child at that index, so it waits until the adapter holds
        // the first page.
        Phone.waitFor("the first page", () -> homeGrid.getCount() > 0);
        // The grid sits at its top here, so the child index equals the adapter position.
        homeGrid.performItemClick(homeGrid.getChildAt(position), position, 0);
        // The cast fails if the tap started anything other than the details screen.
        GifDetailsActivity details = (GifDetailsActivity) Phone.follow(home);
        ImageView gif = details.findViewById(R.id.imageViewGif);
        // Glide loads off the main thread, so the drawable only becomes a GifDrawable after the
        // file has been fetched and decoded.
        Phone.waitFor("the GIF to play", () -> gif.getDrawable() instanceof GifDrawable);
        return details;
    }

    private static String waveText(WaveProgressView wave) throws Exception {
        // The wave view keeps its label in the private field mText with no getter, so the label is
        // read by reflection and depends on that field name.
        Field text = WaveProgressView.class.getDeclaredField("mText");
        text.setAccessible(true);
        return (String) text.get(wave);
    }

    private long count(String path) {
        // Counts exact matches only, so a path with anything appended is not counted.
        return requests.stream().filter(path::equals).count();
    }

    @Test
    public void gifPlaysWithTheWaveShowingItsDownload() throws Exception {
        requests.clear();
        // Position 7 gives id "8", which no other test opens, so Glide cannot serve it from cache
        // and the download must happen here.
        GifDetailsActivity details = details(7);
        assertEquals("8", details.gifs.gif_id);
        WaveProgressView wave = details.findViewById(R.id.waveProgressbar);
        // The wave hides once the download completes, and its label must then have reached 100%.
        Phone.waitFor("the wave to hide", () -> wave.getVisibility() == View.INVISIBLE);
        assertEquals("100%", waveText(wave));
        // Exactly one fetch of the file, with the list cleared before opening.
        assertEquals(1, count("/gifs/8/berry.gif"));
    }

    @Test
    public void gridFillsWithTheSameCategoryPageAfterPage() throws Exception {
        requests.clear();
        GifDetailsActivity details = details();
        GridView grid = details.findViewById(R.id.gridview);
        // The details grid fills with a first page of 10 GIFs like the opened one.
        Phone.waitFor("more like it", () -> grid.getCount() == 10);
        // (A screen of an earlier test may still be asking too.)
        assertTrue(count("/api/show_gif/4") > 0);
        assertTrue(count("/api/same_type/0/trending") > 0);

        // Selecting the last cell fires the grid's scroll handling, which asks for the page at
        // offset 10.
        grid.setSelection(grid.getCount() - 1);
        Phone.waitFor("the next page", () -> grid.getCount() == 20);
        assertTrue(count("/api/same_type/10/trending") > 0);
        // Both pages hold only trending GIFs, so paging stays in the category.
        for (int i = 0; i < grid.getCount(); i++) {
            assertEquals("trending", ((Gifs) grid.getItemAtPosition(i)).gif_cate);
        }
        grid.setSelection(grid.getCount() - 1);
        // The third page brings 5, taking the grid to 25.
        Phone.waitFor("the last page", () -> grid.getCount() == 25);
        // Past the last page one empty answer comes, and nothing more is asked.
        grid.setSelection(grid.getCount() - 1);
        Phone.waitFor("the empty page", () -> count("/api/same_type/25/trending") > 0);
        // Half a second of real time lets any repeated request arrive before counting. Exactly one
        // request at offset 25 shows that the empty answer ends the paging.
        Phone.runFor(500);
        assertEquals(1, count("/api/same_type/25/trending"));
    }

    @Test
    public void tappingAGridGifPlaysItAndPagingKeepsTheFirstCategory() throws Exception {
        requests.clear();
        GifDetailsActivity details = details();
        GridView grid = details.findViewById(R.id.gridview);
        Phone.waitFor("more like it", () -> grid.getCount() == 10);
        // Tapping grid cell 1 swaps the shown GIF within the same activity, giving gif_id "2",
        // instead of starting a new screen.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Phone.idleFor(50);
        assertEquals("2", details.gifs.gif_id);
        ImageView gif = details.findViewById(R.id.imageViewGif);
        // Waits for the fetch of the tapped file, the decoded drawable and the hidden wave
        // together.
        Phone.waitFor("the tapped GIF to play", () -> count("/gifs/2/leaf.gif") > 0 && gif.getDrawable() instanceof GifDrawable
                && details.findViewById(R.id.waveProgressbar).getVisibility() == View.INVISIBLE);

        grid.setSelection(grid.getCount() - 1);
        // After the swap, paging still asks offset 10 in trending, the category of the GIF the
        // screen opened with.
        Phone.waitFor("the next page", () -> grid.getCount() == 20);
        assertTrue(count("/api/same_type/10/trending") > 0);
    }

    @Test
    public void whatsAppGetsTheCachedGifAsAGifContentUri() throws Exception {
        GifDetailsActivity details = details();
        details.findViewById(R.id.imageShareOnWhatsApp).performClick();
        // The share is started only after the file is ready, so the test waits for an intent to
        // appear.
        Phone.waitFor("the share", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The GIF goes out as a content URI from the app's file provider, typed image/gif. Its
        // bytes must equal the served berry.gif under the stubs.dir directory, so the shared file
        // is the cached download.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.norvero.app.fileprovider", uri.getAuthority());
        assertEquals("image/gif", details.getContentResolver().getType(uri));
        byte[] served = Files.readAllBytes(new File(System.getProperty("stubs.dir"), "images/berry.gif").toPath());
        assertArrayEquals(served, details.getContentResolver().openInputStream(uri).readAllBytes());

        // Without WhatsApp on the phone, the user is told so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        details.findViewById(R.id.imageShareOnWhatsApp).performClick();
        // The dialog is added through the fragment manager and appears later, so it is looked up
        // by tag after waiting.
        Phone.waitFor("the dialog", () -> details.getSupportFragmentManager().findFragmentByTag("SuccessDialogFragment") != null);
        View dialog = details.getSupportFragmentManager().findFragmentByTag("SuccessDialogFragment").getView();
        assertEquals("WhatsApp is not installed.", ((TextView) dialog.findViewById(R.id.textviewMessage)).getText().toString());
    }

    @Test
    public void postOnWallOpensFacebooksShareDialogOrTellsOfNoNetwork() throws Exception {
        GifDetailsActivity details = details();
        details.findViewById(R.id.textViewPostOnWall).performClick();
        Phone.idleFor(100);
        Intent share = shadowOf(details).getNextStartedActivity();
        // Posting on the wall starts the Facebook SDK's activity, and its extras carry the link
        // for GIF id 4.
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getExtras().toString().contains("https://www.app-host.example/4"));

        // Offline, the same tap starts nothing and shows the status dialog instead.
        assertEquals("No connection", Phone.tapOffline(details, R.id.textViewPostOnWall));
    }

    @Test
    public void backArrowClosesTheScreen() throws Exception {
        GifDetailsActivity details = details();
        Phone.tapBackArrow(details);
        // The toolbar's back arrow finishes the activity.
        assertTrue(details.isFinishing());
    }
}
