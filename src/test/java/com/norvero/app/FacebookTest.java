/*
 * Runs the app under Robolectric to check Facebook login and logout on LoginActivity, scheduling a
 * GIF as a page post from GifDetailsActivity, and the status dialog's colours. Each test reaches
 * its screen with the taps a user would make. FacebookSignIn completes the sign-ins, and
 * StandInServer records Graph requests, posts, granted permissions and backend logins for the
 * assertions. setUp empties those records and logs the SDK out, so no test depends on another's
 * leftovers. Waits go through Phone helpers that take a description of what is awaited.
 */
package com.norvero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.norvero.app.activities.GifDetailsActivity;
import com.norvero.app.activities.LoginActivity;
import com.norvero.app.fragments.SuccessDialogFragment;
import com.norvero.app.utils.ActivitySwitcher;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import stubs.FacebookSignIn;
import stubs.StandInServer;

/**
 * Facebook login and logout, scheduled page posts and the status dialog, with the sign-in and
 * Graph stand-ins in Facebook's place.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * The server comes from Phone.server() and outlives single tests, which is why its lists and
     * flags are reset before each one.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Phone.server();
        server.graph.posts.clear();
        server.backend.logins.clear();
        server.graph.granted.clear();
        // A test that makes Graph unavailable would otherwise leave later tests failing at their
        // profile request.
        server.graph.unavailable = false;
        // Facebook's SDK keeps its login in memory across tests: each test starts logged out.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * This is the same default store SharedPrefUtil writes to, so the tests read exactly what the
     * app saved.
     */
    private static SharedPreferences preferences(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** From the start, taps the profile icon of the home screen. */
    private static LoginActivity loginScreen() throws Exception {
        Activity splash = Phone.launch();
        // The splash switches screens only after the handler delay, so the clock must pass it
        // before following to the home screen.
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        Activity home = Phone.follow(splash);
        home.findViewById(R.id.imageViewProfile).performClick();
        // The cast fails if the profile tap opened some screen other than LoginActivity.
        return (LoginActivity) Phone.follow(home);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loginFetchesTheProfileTellsTheBackendShowsTheUserAndCloses() throws Exception {
        LoginActivity login = loginScreen();
        // Before any sign-in, the logged-out pane is the one showing.
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutBeforLogin).getVisibility());
        login.findViewById(R.id.login_button).performClick();
        // Finishes the Facebook sign-in that the button click started.
        FacebookSignIn.signIn(login);

        Phone.waitFor("the user's name", () -> text(login.getWindow().getDecorView(), R.id.textViewUserName).equals("Sam Rivers"));
        Phone.waitFor("the logged-in pane", () -> login.findViewById(R.id.lLayoutAfterLogin).getVisibility() == View.VISIBLE);
        // The stored picture URL is built from the user id 10001, so both keys must match that
        // user.
        assertEquals("10001", preferences(login).getString("key_facebook_user_id", null));
        assertEquals("https://graph.facebook.com/10001/picture?type=large", preferences(login).getString("key_facebook_profile_pic", null));
        Phone.waitFor("the backend to hear of it", () -> server.backend.logins.contains("Sam/sam.rivers@mail.example/10001"));
        ImageView picture = login.findViewById(R.id.imageViewProfiePic);
        // The centre pixel must be the picture's opaque colour once Glide has loaded and rounded
        // it.
        Phone.waitFor("the round picture", () -> Phone.colorAt(picture, .5f, .5f) == 0xFF3F51B5);
        // Shifting right by 24 keeps the alpha byte. Zero at the corner shows the corner lies
        // outside the drawn circle.
        assertEquals(0, Phone.colorAt(picture, 0, 0) >>> 24);
        // The screen closes only after the handler delay, so the test idles that long before
        // checking.
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aFailedProfileRequestLeavesBothScreensStandingAndStoresNothing() throws Exception {
        LoginActivity login = loginScreen();
        // Set before signing in, so the /me request made after login fails.
        server.graph.unavailable = true;
        login.findViewById(R.id.login_button).performClick();
        FacebookSignIn.signIn(login);
        Phone.waitFor("the profile request", () -> server.graph.requests.contains("/me"));
        // Runs a while longer, so any step that would close the screen after the failure has time
        // to happen before the assertion.
        Phone.runFor(300);
        assertFalse(login.isFinishing());

        // Cleared so the next wait sees a new /me request made from the details screen, not the
        // earlier one.
        server.graph.requests.clear();
        GifDetailsActivity details = GifDetailsTest.details();
        details.findViewById(R.id.textViewSchedulePost).performClick();
        FacebookSignIn.signIn(details);
        // Two sign-ins, one for reading pages and one for publishing, as pageList does.
        FacebookSignIn.signIn(details);
        Phone.waitFor("the profile request", () -> server.graph.requests.contains("/me"));
        Phone.runFor(300);
        // The failed profile request must leave neither a stored user id nor a login sent to the
        // backend.
        assertFalse(preferences(details).contains("key_facebook_user_id"));
        assertTrue(server.backend.logins.isEmpty());
    }

    @Test
    public void loggedInUserSeesTheirPaneAndLogsOutWithTheSameButton() throws Exception {
        LoginActivity first = loginScreen();
        first.findViewById(R.id.login_button).performClick();
        FacebookSignIn.signIn(first);
        Phone.waitFor("the profile", () -> Profile.getCurrentProfile() != null
                && preferences(first).contains("key_facebook_profile_pic"));

        // A second, separately built LoginActivity must pick up the existing login on its own and
        // open on the logged-in pane.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutAfterLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.lLayoutBeforLogin).getVisibility());
        assertEquals("Sam Rivers", text(login.getWindow().getDecorView(), R.id.textViewUserName));

        login.findViewById(R.id.login_button).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleFor(100);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutBeforLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.lLayoutAfterLogin).getVisibility());
        // Logging out removes the stored picture URL.
        assertFalse(preferences(login).contains("key_facebook_profile_pic"));

        Phone.tapBackArrow(login);
        assertTrue(login.isFinishing());
    }

    /** On the details screen, taps "Schedule post", signs in for pages and then for publishing. */
    private static ListView pageList(GifDetailsActivity details) throws Exception {
        details.findViewById(R.id.textViewSchedulePost).performClick();
        FacebookSignIn.signIn(details);
        FacebookSignIn.signIn(details);
        // Checks both the dialog and a count of 2, because the list fills only after the Graph
        // answer with the two pages arrives.
        Phone.waitFor("the page list", () -> dialog(details, "PageListDialogFragment") != null
                && ((ListView) dialog(details, "PageListDialogFragment").getView().findViewById(R.id.listViewPages)).getCount() == 2);
        // The progress dialog must be gone before the list is used, or it could cover it.
        Phone.waitFor("the progress dialog to go", () -> dialog(details, "ProgressDialogFragment") == null);
        return dialog(details, "PageListDialogFragment").getView().findViewById(R.id.listViewPages);
    }

    /** Taps the first page of the list, which opens the time dialog. */
    private static View timeDialog(GifDetailsActivity details) throws Exception {
        ListView pages = pageList(details);
        // Position 0 is the first page, the one the later assertions expect to be posted to.
        pages.performItemClick(pages.getChildAt(0), 0, 0);
        Phone.idleFor(100);
        return dialog(details, "SelectTimeDialogFragment").getView();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A dismissed dialog can still be found by tag; the isAdded check makes it count as
        // absent, so assertNull works after a dismissal.
        return fragment instanceof DialogFragment && fragment.isAdded() ? (DialogFragment) fragment : null;
    }

    /** The picker the time dialog opened (shown without a tag), as the user sees it. */
    private static Dialog picker(FragmentActivity activity) {
        // The pickers are shown without a tag, so the first added picker fragment of the library's
        // type is taken instead of a lookup by tag.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.rey.material.app.DialogFragment && fragment.isAdded()) {
                return (Dialog) ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no picker is open");
    }

    private static void pickDay(GifDetailsActivity details, View timeDialog, Calendar day) {
        timeDialog.findViewById(R.id.textViewSelectDay).performClick();
        Phone.idleFor(100);
        Dialog picker = picker(details);
        ((DatePickerDialog) picker).date(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        picker.findViewById(Dialog.ACTION_POSITIVE).performClick();
        Phone.idleFor(500);
    }

    private static void pickTime(GifDetailsActivity details, View timeDialog, int hour, int minute) {
        timeDialog.findViewById(R.id.textViewSelectHours).performClick();
        Phone.idleFor(100);
        Dialog picker = picker(details);
        ((TimePickerDialog) picker).hour(hour).minute(minute);
        // The positive action applies the chosen time to the time dialog.
        picker.findViewById(Dialog.ACTION_POSITIVE).performClick();
        Phone.idleFor(500);
    }

    /** Local midnight of the day that many days from today. */
    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        // Clearing the time fields before adding days gives midnight. day(1) is tomorrow at
        // 00:00:00.000 local time.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /** Taps OK on the status dialog and gives back its title and message. */
    private static String statusAndClose(FragmentActivity activity) {
        Phone.waitFor("the status dialog", () -> dialog(activity, "SuccessDialogFragment") != null);
        View view = dialog(activity, "SuccessDialogFragment").getView();
        String status = text(view, R.id.textViewStatus) + ": " + text(view, R.id.textviewMessage);
        view.findViewById(R.id.textViewOK).performClick();
        Phone.idleFor(100);
        assertNull(dialog(activity, "SuccessDialogFragment"));
        return status;
    }

    @Test
    public void schedulePostPutsTheGifOnThePickedPageAtThePickedTime() throws Exception {
        GifDetailsActivity details = GifDetailsTest.details();
        ListView pages = pageList(details);
        assertEquals("Daily GIFs", text(pages.getChildAt(0), R.id.textViewPageName));
        assertEquals("Public Figure", text(pages.getChildAt(1), R.id.textViewAboutPage));
        assertEquals("10001", preferences(details).getString("key_facebook_user_id", null));

        pages.performItemClick(pages.getChildAt(0), 0, 0);
        Phone.idleFor(100);
        assertNull(dialog(details, "PageListDialogFragment"));
        View time = dialog(details, "SelectTimeDialogFragment").getView();
        // The name line ends in a line break followed by "by".
        assertEquals("Hot 4\nby", text(time, R.id.textViewGifName));
        assertEquals("Posting As Daily GIFs", text(time, R.id.textViewPageName));
        ImageView gif = time.findViewById(R.id.imageViewGif);
        Phone.waitFor("the GIF in the dialog", () -> gif.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);

        Calendar tomorrow = day(1);
        pickDay(details, time, tomorrow);
        pickTime(details, time, 14, 30);
        // 14:30 shows as "02" in the hour field, in twelve-hour form.
        assertEquals("02\nHour", text(time, R.id.textViewSelectHours));
        time.findViewById(R.id.textViewSchedulePost).performClick();
        // Scheduling ends in the status dialog's success text, and the time dialog closes.
        assertEquals("Success: Your post has been scheduled.", statusAndClose(details));
        assertNull(dialog(details, "SelectTimeDialogFragment"));

        assertEquals(1, server.graph.posts.size());
        Map<String, String> post = server.graph.posts.get(0);
        assertEquals("20001", post.get("page_id"));
        // published=false together with a publish time makes it a scheduled post rather than an
        // immediate one.
        assertEquals("false", post.get("published"));
        assertEquals("www.animshare.example/4", post.get("link"));
        // Asked for pages only, Facebook gives no email: the backend gets an empty one.
        Phone.waitFor("the backend to hear of the login", () -> server.backend.logins.contains("Sam//10001"));
        // Tomorrow's midnight in seconds plus 14*3600 + 30*60 = 52200 seconds gives 14:30
        // tomorrow.
        assertEquals(tomorrow.getTimeInMillis() / 1000 + 14 * 3600 + 30 * 60, Long.parseLong(post.get("scheduled_publish_time")));
    }

    @Test
    public void scheduleChecksTheDayTheTimeTheNetworkAndFacebooksAnswer() throws Exception {
        GifDetailsActivity details = GifDetailsTest.details();
        View time = timeDialog(details);
        View schedule = time.findViewById(R.id.textViewSchedulePost);

        // Scheduling is refused first without a day and then, once a day is picked, without a
        // time.
        schedule.performClick();
        assertEquals("Schedule post: Please select a day.", statusAndClose(details));
        pickDay(details, time, day(0));
        schedule.performClick();
        assertEquals("Schedule post: Please select a time.", statusAndClose(details));

        // Midnight today has passed: Facebook refuses it, and its message is shown.
        pickTime(details, time, 0, 0);
        schedule.performClick();
        assertEquals("Failed: (#100) The specified scheduled publish time is invalid.", statusAndClose(details));
        assertTrue(server.graph.posts.isEmpty());
        // After a failed post the time dialog closes, so the next steps open a fresh one.
        assertNull(dialog(details, "SelectTimeDialogFragment"));

        time = timeDialog(details);
        pickDay(details, time, day(1));
        pickTime(details, time, 9, 15);
        // Logged out meanwhile: the user is told, and no progress dialog stays behind.
        LoginManager.getInstance().logOut();
        time.findViewById(R.id.textViewSchedulePost).performClick();
        assertEquals("Failed: The page post could not be prepared.", statusAndClose(details));
        // The tag the time dialog shows its progress dialog under.
        assertNull(dialog(details, "bundle_page_access_token"));
        // Offline, the request is never sent, so the post list stays empty.
        Phone.goOffline();
        time.findViewById(R.id.textViewSchedulePost).performClick();
        assertEquals("No connection: No internet connection. Check your network and try again.", statusAndClose(details));
        assertTrue(server.graph.posts.isEmpty());

        // Cancel closes the time dialog without posting.
        time.findViewById(R.id.textViewCancelDialog).performClick();
        Phone.idleFor(100);
        assertNull(dialog(details, "SelectTimeDialogFragment"));
    }

    @Test
    public void cancelClosesThePageList() throws Exception {
        GifDetailsActivity details = GifDetailsTest.details();
        pageList(details);
        dialog(details, "PageListDialogFragment").getView().findViewById(R.id.textViewCancelDialog).performClick();
        Phone.idleFor(100);
        assertNull(dialog(details, "PageListDialogFragment"));
    }

    @Test
    public void statusDialogColoursItsTitleByCode() throws Exception {
        FragmentActivity activity = (FragmentActivity) Phone.launch();
        // Index by code: 0 shows a black title, and 1 and 2 show red.
        int[] colours = {0xFF000000, 0xFFE53935, 0xFFE53935};
        for (int code = 0; code <= 2; code++) {
            SuccessDialogFragment dialog = new SuccessDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("bundle_status_code", code);
            arguments.putString("bundle_status_title", "Title " + code);
            arguments.putString("bundle_status_msg", "Message " + code);
            dialog.setArguments(arguments);
            dialog.show(activity.getSupportFragmentManager(), "SuccessDialogFragment");
            Phone.idleFor(100);
            TextView title = dialog.getView().findViewById(R.id.textViewStatus);
            assertEquals(colours[code], title.getCurrentTextColor());
            // The message colour is the same for every code.
            assertEquals(0xFF555555, ((TextView) dialog.getView().findViewById(R.id.textviewMessage)).getCurrentTextColor());
            // statusAndClose also dismisses the dialog, so the next code's dialog can be shown
            // under the same tag.
            assertEquals("Title " + code + ": Message " + code, statusAndClose(activity));
        }
    }
}
