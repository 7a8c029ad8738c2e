/*
 * Shows a Facebook login screen that swaps between a signed-out and a signed-in layout. onCreate
 * binds the views, registers the login callback on a CallbackManager and starts a ProfileTracker;
 * if the SDK already holds a profile, it shows the signed-in layout with the stored picture and
 * the name. After a successful login, a Graph "me" request returns the profile, whose id and
 * picture URL go into shared preferences. The data is then sent to a login endpoint and shown, and
 * the activity finishes. The picture URL preference is read by onCreate and showUserData, and the
 * tracker removes it on logout.
 */
package com.norvero.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.norvero.app.R;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.interfaces.InitInterface;
import com.norvero.app.io.FacebookUser;
import com.norvero.app.service.GenericRequestClass;
import com.norvero.app.transformation.CircleTransform;
import com.norvero.app.utils.ActivitySwitcher;
import com.norvero.app.utils.FontUtil;
import com.norvero.app.utils.LogUtils;
import com.norvero.app.utils.SharedPrefUtil;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements InitInterface
{
    @BindView(R.id.textViewShareFromBest)
    TextView textViewShareFromBest;
    @BindView(R.id.textViewManageGifs)
    TextView textViewManageGifs;
    @BindView(R.id.login_button)
    LoginButton login_button;
    @BindView(R.id.lLayoutAfterLogin)
    LinearLayout lLayoutAfterLogin;
    @BindView(R.id.lLayoutBeforLogin)
    LinearLayout lLayoutBeforLogin;
    @BindView(R.id.imageViewProfiePic)
    ImageView imageViewProfiePic;
    @BindView(R.id.textViewUserName)
    TextView textViewUserName;

    /**
     * Created and started in setProfileTracker during onCreate, and stopped in onDestroy.
     */
    private ProfileTracker profileTracker;
    /**
     * Created first in onCreate; onActivityResult forwards results to it, which is how the
     * callback registered in configureFacebookLogin gets called.
     */
    private CallbackManager callbackManager;
    /**
     * Read permissions requested through the login button; the user may decline email, so it can
     * be absent in the returned profile.
     */
    private String[] facebookPermission = {"email", "public_profile"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG,"----->>>> Running");
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);
        // Needs setContentView first, since it looks the toolbar up in the inflated layout.
        setUpToolBar();
        // Binding must come before configureFacebookLogin, applyTypeFace and the visibility
        // changes below, because they all use the bound fields.
        ButterKnife.bind(this);
        configureFacebookLogin();
        applyTypeFace();
        setProfileTracker();

        // A profile the SDK kept from an earlier session means the user is already signed in, so
        // the signed-in layout is shown without a new login.
        if (Profile.getCurrentProfile() != null)
        {
            lLayoutBeforLogin.setVisibility(View.GONE);
            lLayoutAfterLogin.setVisibility(View.VISIBLE);
            // Loads the stored picture URL as a circular bitmap, showing the placeholder until it
            // arrives; the disk cache keeps the transformed result.
            Glide.with(this).load(SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC,"null",this))
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(this))
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.placeholder).into(imageViewProfiePic);
            if (!Strings.isNullOrEmpty(Profile.getCurrentProfile().getName()))
            {
                textViewUserName.setText(Profile.getCurrentProfile().getName());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in setUpToolBar arrives as android.R.id.home and acts like the back
        // button.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void findViewById()
    {

    }

    @Override
    public void applyTypeFace()
    {
        FontUtil.applyTypeface(textViewManageGifs,FontUtil.getTypeHelveticaMedium(this));
        FontUtil.applyTypeface(textViewShareFromBest,FontUtil.getTypeHelveticaMedium(this));
    }

    @Override
    public void setOnClickListener()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the result of the SDK's login screen never reaches the
        // registered FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.textViewManageGifs)
    public void manageGifs()
    {

    }


    @OnClick(R.id.textViewShareFromBest)
    public void shareFromBest()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the tracker started in onCreate, so profile changes no longer reach this
        // activity's views.
        profileTracker.stopTracking();
    }

    private void configureFacebookLogin()
    {
        // The button drives LoginManager, so the callback registered on it below receives this
        // button's login results.
        login_button.setReadPermissions(facebookPermission);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // A login only yields an access token; the profile fields come from the separate
                // Graph request.
                fetchUserFacebookProfile();
            }

            @Override
            public void onCancel()
            {

            }

            @Override
            public void onError(FacebookException error)
            {

            }
        });
    }

    private void setUpToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here because setSupportActionBar was just called
        // with it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void fetchUserFacebookProfile()
    {
        Bundle parameters = new Bundle();
        // The fields parameter selects which profile fields the request returns; Gson later maps
        // them onto FacebookUser.
        parameters.putString(AppConstants.KEY_FIELDS, AppConstants.FIELDS);
        // Uses the token set by the login that just succeeded; onCompleted runs when the request
        // finishes.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback()
        {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response)
            {
               // A failed request gives no object: nothing is stored and the screen stays.
               if (object == null)
               {
                   return;
               }
               LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, response.getRawResponse());
               LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG, object.toString());
                Gson gson = new Gson();
                FacebookUser facebookUser = gson.fromJson(object.toString(), FacebookUser.class);
                SharedPrefUtil.putString(AppConstants.KEY_FACEBOOK_USER_ID, facebookUser.id, LoginActivity.this);
                // The large picture URL is built from the user id alone, so no extra request is
                // needed to get it.
                String profilePicUrl = "https://graph.facebook.com/"+ facebookUser.id+ "/picture?type=large";
                SharedPrefUtil.putString(AppConstants.KEY_FACEBOOK_PROFILE_PIC, profilePicUrl, LoginActivity.this);
                // The server call is fire-and-forget: its result is only logged, and the activity
                // finishes below without waiting for it.
                postLoginDataToServer(facebookUser);
                showUserData(facebookUser);
                ActivitySwitcher.finishCurrentActivityWithHandler(LoginActivity.this);
            }
        });

        request.setParameters(parameters);
        request.executeAsync();
    }

    private void postLoginDataToServer(FacebookUser facebookUser)
    {
        // The user data is sent as path segments: /first_name/email/id, the first two
        // percent-encoded, and a missing email (not granted) sent empty
        StringBuilder stringBuilder=new StringBuilder();
        // For first_name "Ann Lee", no email and id 42, this builds /Ann%20Lee//42.
        stringBuilder.append("/"+Uri.encode(facebookUser.first_name));
        stringBuilder.append("/"+Uri.encode(Strings.nullToEmpty(facebookUser.email)));
        stringBuilder.append("/"+facebookUser.id);
        // Appends the built path to the login endpoint and sends a high-priority GET whose
        // response body comes back as a future.
        ListenableFuture<String> loginUserListenable=GenericRequestClass.stringRequestWithGet("https://www.sample-host.example/api/login"+stringBuilder, Request.Priority.IMMEDIATE,this);
        LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG,"https://www.sample-host.example/api/login"+stringBuilder);
        // Both outcomes are only logged; nothing is retried and the UI does not change.
        Futures.addCallback(loginUserListenable, new FutureCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG,result.toString());
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.v(AppConstants.LOGIN_ACTIVITY_TAG,t.toString());
            }
        });
    }

    private void showUserData(FacebookUser facebookUser)
    {
        // Reads the URL that fetchUserFacebookProfile stored just before, so that write must come
        // first.
        Glide.with(this).load(SharedPrefUtil.getString(AppConstants.KEY_FACEBOOK_PROFILE_PIC,"null",this))
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleTransform(this))
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.placeholder).into(imageViewProfiePic);
        // The name is set only when present; otherwise the text view keeps its current text.
        if (!Strings.isNullOrEmpty(facebookUser.name))
        {
            textViewUserName.setText(facebookUser.name);
        }
    }

    private void setProfileTracker()
    {
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
               // A null old profile means a new login, and a non-null old profile with a null
               // current one means logout; any other change leaves the layouts as they are.
               if (oldProfile==null)
               {
                   lLayoutAfterLogin.setVisibility(View.VISIBLE);
                   lLayoutBeforLogin.setVisibility(View.GONE);
               }
               else if (currentProfile == null)
               {
                   lLayoutAfterLogin.setVisibility(View.GONE);
                   lLayoutBeforLogin.setVisibility(View.VISIBLE);
                   // Drops the stored picture URL on logout, so the next signed-in state uses the
                   // one stored by its own login.
                   SharedPrefUtil.remove(AppConstants.KEY_FACEBOOK_PROFILE_PIC,LoginActivity.this);
               }
            }
        };
        // Tracking starts at once, so a login or logout during this activity's life switches the
        // layouts.
        profileTracker.startTracking();
    }
}
