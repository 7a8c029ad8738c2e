/*
 * Drives the splash and home screens under Robolectric. home() launches the app, lets the splash's
 * delayed post open home, and waits for the first page of the trending grid. Tests then page that
 * grid, work the sliding category panel, open details and login, and check the profile picture.
 * setUp clears the shared request list before each test, and count() matches by prefix, so totals
 * cover only what is asked after the clear.
 */
package com.norvero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvero.app.activities.GifDetailsActivity;
import com.norvero.app.activities.HomeActivity;
import com.norvero.app.activities.LoginActivity;
import com.norvero.app.io.Category;
import com.norvero.app.io.Gifs;
import com.norvero.app.utils.ActivitySwitcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start and the home screen, with the stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private List<String> requests;

    @Before
    public void setUp() {
        requests = Phone.server().backend.requests;
        // Cleared before every test so that each count starts from zero here.
        requests.clear();
    }

    private HomeActivity home() throws Exception {
        Activity splash = Phone.launch();
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        HomeActivity home = (HomeActivity) Phone.follow(splash);
        Phone.waitFor("the first page", () -> grid(home).getCount() > 0);
        return home;
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridview);
    }

    private long count(String prefix) {
        // Matches by prefix, so count("/api/get_gif/0") also counts any path that continues past
        // that prefix.
        return requests.stream().filter(path -> path.startsWith(prefix)).count();
    }

    /** Scrolls the grid to its last cell, as a fling to the end would. */
    private static void scrollToEnd(GridView grid) {
        // Selecting the last cell moves the grid as a fling would and fires its scroll callback.
        // The short idle lets the posts this causes run.
        grid.setSelection(grid.getCount() - 1);
        Phone.idleFor(50);
    }

    @Test
    public void startShowsTheSplashThenOpensHome() throws Exception {
        Activity splash = Phone.launch();
        assertEquals("SplashActivity", splash.getClass().getSimpleName());
        // Nothing is started before the splash delay has passed on the main looper clock.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        // Once the delay has run, home is started and the splash finishes itself.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void trendingGridLoadsAndPagesOneRequestAtATime() throws Exception {
        HomeActivity home = home();
        GridView grid = grid(home);
        assertEquals(10, grid.getCount());
        // The first page is 10 GIFs from a single request at offset 0.
        assertEquals(1, count("/api/get_gif/0"));

        scrollToEnd(grid);
        Phone.waitFor("the second page", () -> grid.getCount() == 20);
        // The second page comes from one request at offset 10.
        assertEquals(1, count("/api/get_gif/10"));

        // While a page is on its way, further scrolls send nothing more.
        home.onScroll(grid, 15, 5, 20);
        home.onScroll(grid, 15, 5, 20);
        // Only the real clock runs here, not the main looper. The loop polls up to 20 s in 10 ms
        // steps for the first request, then allows 300 ms more for a duplicate to show.
        for (int i = 0; i < 2000 && count("/api/get_gif/20") == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        assertEquals(1, count("/api/get_gif/20"));
        // The third page brings the remaining 5, making 25.
        Phone.waitFor("the last page", () -> grid.getCount() == 25);

        scrollToEnd(grid);
        // Past the last page the request brings nothing more.
        Phone.waitFor("the empty page", () -> count("/api/get_gif/25") > 0);
        // Half a second lets any repeat arrive. One request at offset 25 and an unchanged count of
        // 25 show that paging stops.
        Phone.runFor(500);
        assertEquals(1, count("/api/get_gif/25"));
        assertEquals(25, grid.getCount());
        // Ids run in order from 1, so position 4 holds id "5".
        assertEquals("5", ((Gifs) grid.getItemAtPosition(4)).gif_id);
    }

    private static GridView categories(Activity activity) {
        return activity.findViewById(R.id.categoryGridView);
    }

    private static int arrowOf(TextView textView) {
        // Index 2 of the compound drawables is the end (right) one. Its source resource id tells
        // which arrow the header shows.
        return shadowOf(textView.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** Taps the cell at that position, as a finger would. */
    private static void tap(GridView grid, int position) {
        // getChildAt takes an index among the bound children, not an adapter position. For
        // example, position 12 with first visible 10 is child 2.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, 0);
        Phone.idleFor(50);
    }

    @Test
    public void categoryPanelListsCategoriesAndFollowsItsState() throws Exception {
        HomeActivity home = home();
        GridView categories = categories(home);
        // The panel lists four categories, and the second is funny.
        Phone.waitFor("the categories", () -> categories.getCount() == 4);
        assertEquals("funny", ((Category) categories.getItemAtPosition(1)).category_name);

        SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);
        TextView header = home.findViewById(R.id.textViewCategory);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        header.performClick();
        // The panel slides open by animation. Each frame advances the clock 16 ms and draws the
        // window, so the slide steps run until it is expanded.
        Phone.waitFor("the panel to open", () -> {
            Phone.frame(home);
            return panel.getPanelState() == PanelState.EXPANDED;
        });
        // An open panel shows the down arrow beside the header.
        assertEquals(R.drawable.down_arrow, arrowOf(header));
        Phone.waitFor("the category images", () -> {
            Phone.frame(home);
            ImageView cell = categories.getChildAt(1).findViewById(R.id.imageViewCatgory);
            // Category images load asynchronously, so this waits until cell 1 shows a drawable not
            // created from the placeholder resource.
            return cell.getDrawable() != null && shadowOf(cell.getDrawable()).getCreatedFromResId() != R.drawable.placeholder;
        });
        // A cell bound again to a category without an image drops the picture it showed.
        ((Category) categories.getItemAtPosition(1)).category_image = "";
        // Rebinding the existing cell view through getView, after the image is set to "", must put
        // the placeholder back.
        categories.getAdapter().getView(1, categories.getChildAt(1), categories);
        ImageView cell = categories.getChildAt(1).findViewById(R.id.imageViewCatgory);
        assertEquals(R.drawable.placeholder, shadowOf(cell.getDrawable()).getCreatedFromResId());

        // A tap on the faded area above the panel closes it.
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10), near the top left, land in the faded area
        // above the open panel.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Phone.waitFor("the panel to close", () -> {
            Phone.frame(home);
            return panel.getPanelState() == PanelState.COLLAPSED;
        });
        // Once closed, the header goes back to arrow_icon.
        assertEquals(R.drawable.arrow_icon, arrowOf(header));
    }

    @Test
    public void pickingACategoryShowsAndPagesItsGifsAndTrendingReturns() throws Exception {
        HomeActivity home = home();
        GridView grid = grid(home);
        GridView categories = categories(home);
        Phone.waitFor("the categories", () -> categories.getCount() == 4);

        tap(categories, 1);
        TextView title = home.findViewById(R.id.textViewTrendingGifs);
        // Picking funny retitles the grid at once, and the GIFs follow when the category's first
        // page arrives.
        assertEquals("funny GIFs", title.getText().toString());
        Phone.waitFor("the category's GIFs", () -> grid.getCount() > 0 && "funny".equals(((Gifs) grid.getItemAtPosition(0)).gif_cate));
        assertEquals(10, grid.getCount());
        scrollToEnd(grid);
        // The funny category has 12 GIFs, so the page at offset 10 adds 2.
        Phone.waitFor("the category's next page", () -> grid.getCount() == 12);
        assertEquals(1, count("/api/same_type/10/funny"));
        for (int i = 0; i < grid.getCount(); i++) {
            assertEquals("funny", ((Gifs) grid.getItemAtPosition(i)).gif_cate);
        }

        tap(categories, 0);
        assertEquals("trending GIFs", title.getText().toString());
        Phone.waitFor("the trending feed again", () -> grid.getCount() == 10 && "trending".equals(((Gifs) grid.getItemAtPosition(0)).gif_cate));
        // Going back to trending reloads from offset 0, making a second request there in this
        // test.
        assertEquals(2, count("/api/get_gif/0"));
    }

    @Test
    public void tappingAGifOpensItsDetails() throws Exception {
        HomeActivity home = home();
        tap(grid(home), 3);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GifDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped GIF goes to details as a Parcelable extra under this key, here the one with
        // id 4.
        Gifs gif = next.getParcelableExtra("key_intent_data_to_details");
        assertEquals("4", gif.gif_id);
        assertEquals("https://www.sample-host.example/gifs/4/berry.gif", gif.gif_image);
    }

    @Test
    public void profileIconOpensLoginOrTellsOfNoNetwork() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.imageViewProfile).performClick();
        // With a network, the profile icon opens login.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals("No connection", Phone.tapOffline(home, R.id.imageViewProfile));
    }

    @Test
    public void onResumeShowsTheStoredPictureRoundOrThePlaceholder() throws Exception {
        HomeActivity home = home();
        ImageView profile = home.findViewById(R.id.imageViewProfile);
        // With no stored picture, the profile shows the placeholder, whose middle pixel is
        // 0xFF9E9E9E.
        Phone.waitFor("the placeholder", () -> Phone.colorAt(profile, .5f, .5f) == 0xFF9E9E9E);

        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putString("key_facebook_profile_pic", "https://graph.facebook.com/10001/picture?type=large").commit();
        // The stored URL is read when the activity starts, so a new home is built after the
        // preference is committed.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView picture = again.findViewById(R.id.imageViewProfile);
        Phone.waitFor("the stored picture", () -> Phone.colorAt(picture, .5f, .5f) == 0xFF3F51B5);
        // The middle pixel comes from the picture and the corner is transparent, so the picture is
        // drawn cropped round.
        assertEquals(0, Color.alpha(Phone.colorAt(picture, 0, 0)));
    }
}
