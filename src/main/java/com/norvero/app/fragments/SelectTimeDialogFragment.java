/*
 * Shows a dialog where the user picks a day and a time of day, then posts an unpublished,
 * scheduled entry to a Facebook page feed through the Graph API, linking to a gif id. The page
 * name, page token, page id and gif details come from the fragment arguments in onCreate, before
 * any view exists. The view then shows the gif and page name. The date picker stores the epoch
 * seconds of the chosen day's start in totalDateSeconds, and either time picker stores seconds
 * since midnight in totalTimeSeconds. scheduleNow checks that both labels are filled, and
 * schedulePost sends the sum of the two fields as the publish time. Every outcome is reported
 * through SuccessDialogFragment, with status 0 for success or validation notes and 1 for errors.
 */
package com.norvero.app.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.norvero.app.R;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.interfaces.InitInterface;
import com.norvero.app.utils.FontUtil;
import com.norvero.app.utils.LogUtils;
import com.norvero.app.utils.NetUtil;
import com.google.common.base.Strings;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedule post for share gif image
 */
public class SelectTimeDialogFragment extends DialogFragment implements InitInterface {

    @BindView(R.id.textViewCancelDialog)
    TextView textViewCancelDialog;
    @BindView(R.id.textViewFacebook)
    TextView textViewFacebook;
    @BindView(R.id.textViewSchedulePost)
    TextView textViewSchedulePost;
    @BindView(R.id.imageViewGif)
    ImageView imageViewGif;
    @BindView(R.id.textViewGifName)
    TextView textViewGifName;
    @BindView(R.id.textViewByNorveRo)
    TextView textViewByNorveRo;
    @BindView(R.id.textViewPublicPost)
    TextView textViewPublicPost;
    @BindView(R.id.textViewSelectDay)
    TextView textViewSelectDay;
    @BindView(R.id.textViewSelectHours)
    TextView textViewSelectHours;
    @BindView(R.id.textViewSelectMinutes)
    TextView textViewSelectMinutes;
    @BindView(R.id.textViewPageName)
    TextView textViewPageName;

    /**
     * Epoch seconds for midnight, in the device time zone, of the picked day, because the parsed
     * text holds no time of day; stays 0 until a date is confirmed.
     */
    private long totalDateSeconds;
    /**
     * Seconds since midnight from the 24-hour time picked, for example 14:30 gives 14*3600 + 30*60
     * = 52200; added to totalDateSeconds to form the publish time.
     */
    private long totalTimeSeconds;

    private String pageName;
    private String accessToken;
    private String pageId;
    private String gif_image_uri;
    private String gif_image_name;
    private String gif_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so setData in onViewCreated always finds the
        // fields filled, or null when an argument key is absent.
        getBundleData();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_dialog, container, false);
        ButterKnife.bind(this, view);
        // A tap outside does not close the dialog, so the chosen day and time are not lost by
        // accident.
        getDialog().setCanceledOnTouchOutside(false);
        // The window background is cleared so that only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        applyTypeFace();
        setData();
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void applyTypeFace() {
        FontUtil.applyTypeface(textViewCancelDialog, FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textViewFacebook, FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textViewSchedulePost, FontUtil.getTypeHelveticaMedium(getActivity()));

        FontUtil.applyTypeface(textViewGifName, FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textViewByNorveRo, FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textViewPublicPost, FontUtil.getTypeHelveticaMedium(getActivity()));

        FontUtil.applyTypeface(textViewSelectDay, FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textViewSelectHours, FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textViewSelectMinutes, FontUtil.getTypeHelveticaMedium(getActivity()));
    }

    @Override
    public void setOnClickListener() {

    }

    @OnClick(R.id.textViewCancelDialog)
    public void cancelDialog() {
        getDialog().dismiss();
        getDialog().cancel();
    }

    @OnClick(R.id.textViewSelectDay)
    public void selectDay() {
        // Today's date is the lower bound of the picker's range.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                // The pattern keeps only day, month and year; the same string feeds both the label
                // and the parse, so the shown date and the stored seconds always agree.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String dt = dialog.getFormattedDate(sdf);
                textViewSelectDay.setText(dt);
                try {
                    // If parsing fails, the error is only printed and totalDateSeconds keeps its
                    // earlier value, 0 if no date was set before.
                    Date oldDate = sdf.parse(dt);
                    long oldMillis = oldDate.getTime();
                    // Conversion truncates milliseconds, which are zero here because the parsed
                    // date has no time part.
                    totalDateSeconds = TimeUnit.MILLISECONDS.toSeconds(oldMillis);
                    LogUtils.v(AppConstants.FRAGMENT_SELECT_TIME_TAG, "date Seconds --->>>" + totalDateSeconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        // The allowed range runs from today to the same day one year later.
        builder.dateRange(day, month, year,
                day, month, year + 1);
        builder.positiveAction("OK").negativeAction("CANCEL");
        com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
        fragment.show(getActivity().getSupportFragmentManager(), null);
    }

    @OnClick(R.id.textViewSelectHours)
    public void selectHours() {
        Dialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, 24, 0) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                // "HH" yields the hour from 0 to 23 and "mm" the minutes, each parsed as a number
                // and turned into seconds.
                long hourSeconds = TimeUnit.HOURS.toSeconds(Long.parseLong(dialog.getFormattedTime(new SimpleDateFormat("HH"))));
                long minuteSeconds = TimeUnit.MINUTES.toSeconds(Long.parseLong(dialog.getFormattedTime(new SimpleDateFormat("mm"))));

                // The labels use 12-hour "hh" and "mm aa" with the AM/PM marker, so what the user
                // sees differs in form from the 24-hour value that is stored.
                textViewSelectHours.setText(dialog.getFormattedTime(new SimpleDateFormat("hh")) + "\nHour");
                textViewSelectMinutes.setText(dialog.getFormattedTime(new SimpleDateFormat("mm aa")) + "\nminute");

                // Each confirm replaces the earlier time completely rather than adding to it.
                totalTimeSeconds = hourSeconds + minuteSeconds;

                LogUtils.v(AppConstants.FRAGMENT_SELECT_TIME_TAG, "Total Time Seconds --->>>" + totalTimeSeconds);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction("OK").negativeAction("CANCEL");
        com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
        fragment.show(getActivity().getSupportFragmentManager(), null);
    }


    @OnClick(R.id.textViewSelectMinutes)
    public void selectMinutes() {
        // Same flow as selectHours, except that the labels carry no line break; one picker sets
        // both the hour and minute labels, so tapping either label picks the full time.
        Dialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, 24, 0) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                long hourSeconds = TimeUnit.HOURS.toSeconds(Long.parseLong(dialog.getFormattedTime(new SimpleDateFormat("HH"))));
                long minuteSeconds = TimeUnit.MINUTES.toSeconds(Long.parseLong(dialog.getFormattedTime(new SimpleDateFormat("mm"))));

                textViewSelectHours.setText(dialog.getFormattedTime(new SimpleDateFormat("hh")) + "Hour");
                textViewSelectMinutes.setText(dialog.getFormattedTime(new SimpleDateFormat("mm aa")) + "minute");

                totalTimeSeconds = hourSeconds + minuteSeconds;
                LogUtils.v(AppConstants.FRAGMENT_SELECT_TIME_TAG, "Total Time Seconds --->>>" + totalTimeSeconds);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction("OK").negativeAction("CANCEL");
        com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
        fragment.show(getActivity().getSupportFragmentManager(), null);
    }

    @OnClick(R.id.textViewByNorveRo)
    public void openLink() {

    }

    /**
     * Any key missing from the bundle yields a null field, while a missing bundle shows the
     * status-1 error dialog instead.
     */
    private void getBundleData() {
        Bundle myBundle = getArguments();
        if (myBundle != null) {
            pageName = myBundle.getString(AppConstants.BUNDLE_PAGE_NAME);
            accessToken = myBundle.getString(AppConstants.BUNDLE_PAGE_ACCESS_TOKEN);
            pageId = myBundle.getString(AppConstants.BUNDLE_PAGE_ID);
            gif_image_uri = myBundle.getString(AppConstants.BUNDLE_GIF_IMAGE_URI);
            gif_image_name = myBundle.getString(AppConstants.BUNDLE_GIF_IMAGE_NAME);
            gif_id = myBundle.getString(AppConstants.BUNDLE_GIF_IMAGE_ID);
        } else {
            showDialog(1, getResources().getString(R.string.facebook_login_failed_title), getResources().getString(R.string.share_on_page_post_errror_msg));
        }
    }

    /**
     * Setup bundle data to view
     */
    private void setData() {
        // Loads the URI as an animated gif, keeps the source data in Glide's disk cache and
        // cross-fades it into the image view.
        Glide.with(this)
                .load(gif_image_uri)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(imageViewGif);
        textViewGifName.setText(gif_image_name + "\nby");
        textViewPageName.setText("Posting As " + pageName);
    }

    /**
     * The day label is checked before the hour label; each empty label shows its own status-0
     * message. Only the hour label is checked because both pickers fill the hour and minute labels
     * together.
     */
    @OnClick(R.id.textViewSchedulePost)
    public void scheduleNow() {
        if (!Strings.isNullOrEmpty(textViewSelectDay.getText().toString())) {
            if (!Strings.isNullOrEmpty(textViewSelectHours.getText().toString())) {
                // Any exception while building or sending the request, including one from a
                // missing current login token, shows the error dialog.
                try {
                    schedulePost();
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog(1, getResources().getString(R.string.facebook_login_failed_title), getResources().getString(R.string.share_on_page_post_errror_msg));
                }
            } else {
                showDialog(0, getResources().getString(R.string.select_time_fragment_day_select_error_stauts), getResources().getString(R.string.select_time_fragment_time_select_error_msg));
            }
        } else {
            showDialog(0, getResources().getString(R.string.select_time_fragment_day_select_error_stauts), getResources().getString(R.string.select_time_fragment_day_select_error_msg));
        }
    }

    public void schedulePost() throws JSONException {
        // Without a network, only an error dialog appears and no request is built.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            // The page token is wrapped with the app id, user id, permissions and expiry taken
            // from the current login token, so that token must be non-null here. The progress
            // dialog shows only once it is built.
            AccessToken pageAccessToken = new AccessToken(
                    accessToken,
                    AccessToken.getCurrentAccessToken().getApplicationId(),
                    AccessToken.getCurrentAccessToken().getUserId(),
                    AccessToken.getCurrentAccessToken().getPermissions(),
                    null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE,
                    AccessToken.getCurrentAccessToken().getExpires(), null, null);
            final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            // The progress dialog is dismissed in the callback on both success and error.
            progressDialogFragment.show(getActivity().getSupportFragmentManager(), "bundle_page_access_token");
            // POSTs to the page's feed with published set to false and scheduled_publish_time in
            // epoch seconds, for example a day start of D plus 52200 for 14:30.
            GraphRequest request = GraphRequest.newPostRequest(
                    pageAccessToken,
                    "/" + pageId + "/feed",
                    new JSONObject().put("published", "false")
                            .put("scheduled_publish_time", totalTimeSeconds + totalDateSeconds)
                            .put("link", "www.animshare.example/" + gif_id), new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            LogUtils.v(AppConstants.FRAGMENT_SHOW_PAGE_LIST_TAG, response.toString());
                            // On success, the confirmation is shown before this dialog closes; on
                            // error, this dialog closes first and the error text from the Graph
                            // response is shown.
                            if (response.getError() == null) {
                                progressDialogFragment.dismiss();
                                showDialog(0, getResources().getString(R.string.facebook_login_success_title), getResources().getString(R.string.select_time_fragment_post_schedule_success_msg));
                                getDialog().dismiss();
                            } else {
                                progressDialogFragment.dismiss();
                                getDialog().dismiss();
                                showDialog(1, getResources().getString(R.string.facebook_login_failed_title), response.getError().getErrorMessage());
                            }
                        }
                    }
            );
            // The request runs asynchronously, so this method returns before onCompleted is
            // called.
            request.executeAsync();
        } else {
            showDialog(1, getResources().getString(R.string.internet_connection_error_title), getResources().getString(R.string.internet_connection_error_string));
        }
    }

    /**
     * show success / error dialog
     *
     * @param statusCode success/error code
     * @param title      dialog title
     * @param msg        dialog message
     */
    private void showDialog(int statusCode, String title, String msg) {
        // The status dialog is added to the activity's fragment manager, not this dialog's, so
        // dismissing this dialog does not remove it.
        SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
        Bundle bundleData = new Bundle();
        bundleData.putInt(AppConstants.BUNDLE_STATUS_CODE, statusCode);
        bundleData.putString(AppConstants.BUNDLE_STATUS_TITLE, title);
        bundleData.putString(AppConstants.BUNDLE_STATUS_MSG, msg);
        successDialogFragment.setArguments(bundleData);
        successDialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.FRAGMENT_SUCCESS_DIALOG_TAG);
    }

}
