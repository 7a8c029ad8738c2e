/*
 * Holds shared string keys for the app: tags that name activities and dialog fragments, keys under
 * which values travel between screens in Bundles and intents, and the profile fields to request
 * from Facebook. Each tag is the simple name of its class, so renaming a class changes its tag.
 * Each key must match on the writing and reading side, so both sides should take it from here
 * rather than repeat the literal.
 */
package com.norvero.app.constants;

import com.norvero.app.activities.GifDetailsActivity;
import com.norvero.app.activities.HomeActivity;
import com.norvero.app.activities.LoginActivity;
import com.norvero.app.activities.SplashActivity;
import com.norvero.app.fragments.PageListDialogFragment;
import com.norvero.app.fragments.ProgressDialogFragment;
import com.norvero.app.fragments.SelectTimeDialogFragment;
import com.norvero.app.fragments.SuccessDialogFragment;

public class AppConstants {

    /**
     * These tags also serve as log tags; PageListDialogFragment logs parse failures under
     * GIF_DETAILS_ACTIVITY_TAG.
     */
    public static final String SPLASH_TAG= SplashActivity.class.getSimpleName();
    public static final String HOME_ACTIVITY_TAG=HomeActivity.class.getSimpleName();
    public static final String LOGIN_ACTIVITY_TAG=LoginActivity.class.getSimpleName();
    public static final String GIF_DETAILS_ACTIVITY_TAG=GifDetailsActivity.class.getSimpleName();

    /**
     * Passed to show() as fragment-manager tags; PageListDialogFragment uses the select-time,
     * success and progress tags this way when it opens those dialogs.
     */
    public static final String FRAGMENT_SHOW_PAGE_LIST_TAG= PageListDialogFragment.class.getSimpleName();
    public static final String FRAGMENT_SELECT_TIME_TAG= SelectTimeDialogFragment.class.getSimpleName();
    public static final String FRAGMENT_SUCCESS_DIALOG_TAG= SuccessDialogFragment.class.getSimpleName();
    public static final String FRAGMENT_PROGRESS_DIALONG_TAG= ProgressDialogFragment.class.getSimpleName();

    /**
     * These are the argument keys for SuccessDialogFragment: PageListDialogFragment.showDialog
     * puts an int status code, a title and a message under them.
     */
    public static final String BUNDLE_STATUS_CODE="bundle_status_code";
    public static final String BUNDLE_STATUS_TITLE="bundle_status_title";
    public static final String BUNDLE_STATUS_MSG="bundle_status_msg";

    /**
     * PageListDialogFragment passes these to SelectTimeDialogFragment: the chosen page's name,
     * access token and id, plus the current GIF's image, name and id.
     */
    public static final String BUNDLE_PAGE_NAME="bundle_page_name";
    public static final String BUNDLE_PAGE_ACCESS_TOKEN="bundle_page_access_token";
    public static final String BUNDLE_PAGE_ID="bundle_page_id";
    public static final String BUNDLE_GIF_IMAGE_URI="bundle_gif_image_uri";
    public static final String BUNDLE_GIF_IMAGE_NAME="bundle_gif_image_name";
    public static final String BUNDLE_GIF_IMAGE_ID="bundle_gif_image_id";

    public static final String KEY_INTENT_DATA_TO_DETAIL="key_intent_data_to_details";

    public static final String KEY_FACEBOOK_USER_ID="key_facebook_user_id";
    public static final String KEY_FACEBOOK_PROFILE_PIC="key_facebook_profile_pic";
    public static final String KEY_FACEBOOK_LOGIN="key_facebook_login";

    /**
     * FIELDS is a comma-separated list of profile field names, meant as the value of the parameter
     * named in KEY_FIELDS.
     */
    public static final String KEY_FIELDS="fields";
    public static final String FIELDS = "id,name,link,first_name,gender,last_name,verified,locale,timezone,updated_time,email,picture";






}
