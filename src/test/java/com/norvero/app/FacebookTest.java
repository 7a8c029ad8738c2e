package com.norvero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * Jobs 14 to 18: Facebook login and logout, scheduled page posts and the status dialog, with the
 * sign-in and Graph stand-ins in Facebook's place.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Phone.server();
        server.graph.posts.clear();
        server.backend.logins.clear();
        // Facebook's SDK keeps its login in memory across tests: each test starts logged out.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    private static SharedPreferences preferences(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** From the start, taps the profile icon of the home screen. */
    private static LoginActivity loginScreen() throws Exception {
        Activity splash = Phone.launch();
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        Activity home = Phone.follow(splash);
        home.findViewById(R.id.imageViewProfile).performClick();
        return (LoginActivity) Phone.follow(home);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loginFetchesTheProfileTellsTheBackendShowsTheUserAndCloses() throws Exception {
        LoginActivity login = loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutBeforLogin).getVisibility());
        login.findViewById(R.id.login_button).performClick();
        FacebookSignIn.signIn(login);

        Phone.waitFor("the user's name", () -> text(login.getWindow().getDecorView(), R.id.textViewUserName).equals("Sam Rivers"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutAfterLogin).getVisibility());
        assertEquals("10001", preferences(login).getString("key_facebook_user_id", null));
        assertEquals("https://graph.facebook.com/10001/picture?type=large", preferences(login).getString("key_facebook_profile_pic", null));
        Phone.waitFor("the backend to hear of it", () -> server.backend.logins.contains("Sam/sam.rivers@mail.example/10001"));
        ImageView picture = login.findViewById(R.id.imageViewProfiePic);
        Phone.waitFor("the round picture", () -> Phone.colorAt(picture, .5f, .5f) == 0xFF3F51B5);
        assertEquals(0, Phone.colorAt(picture, 0, 0) >>> 24);
        Phone.idleFor(ActivitySwitcher.HANDLER_DELAY_MS);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loggedInUserSeesTheirPaneAndLogsOutWithTheSameButton() throws Exception {
        LoginActivity first = loginScreen();
        first.findViewById(R.id.login_button).performClick();
        FacebookSignIn.signIn(first);
        Phone.waitFor("the profile", () -> Profile.getCurrentProfile() != null
                && preferences(first).contains("key_facebook_profile_pic"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutAfterLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.lLayoutBeforLogin).getVisibility());
        assertEquals("Sam Rivers", text(login.getWindow().getDecorView(), R.id.textViewUserName));

        login.findViewById(R.id.login_button).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleFor(100);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lLayoutBeforLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.lLayoutAfterLogin).getVisibility());
        assertFalse(preferences(login).contains("key_facebook_profile_pic"));

        Phone.tapBackArrow(login);
        assertTrue(login.isFinishing());
    }
}
