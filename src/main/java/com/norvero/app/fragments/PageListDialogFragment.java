/*
 * Shows a dialog listing the Facebook pages the signed-in user manages. When one is picked, it
 * hands that page and the host activity's current GIF to a scheduling dialog. onViewCreated
 * creates the list and an adapter that shares it, then getOwnPages asks the Graph API for
 * /me/accounts asynchronously behind a progress dialog. The reply is parsed with Gson into
 * FacebookPage and copied into the shared list, which the adapter then redraws. With no network, a
 * SuccessDialogFragment shows a connection error instead.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.norvero.app.R;
import com.norvero.app.activities.GifDetailsActivity;
import com.norvero.app.adapters.PageListDialogAdapter;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.interfaces.InitInterface;
import com.norvero.app.io.Data;
import com.norvero.app.io.FacebookPage;
import com.norvero.app.utils.LogUtils;
import com.norvero.app.utils.NetUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class PageListDialogFragment extends DialogFragment implements InitInterface {
    @BindView(R.id.textViewCancelDialog)
    TextView textViewCancelDialog;
    @BindView(R.id.textViewFacebook)
    TextView textViewFacebook;
    @BindView(R.id.textViewSchedulePost)
    TextView textViewSchedulePost;
    @BindView(R.id.listViewPages)
    ListView listViewPages;

    private ArrayList<Data> mArrayPageList;
    private PageListDialogAdapter mPageListDialogAdapter;

    public PageListDialogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_list_dialog, container, false);
        ButterKnife.bind(this, view);
        // Touches outside don't close the dialog, so only the cancel text or a row pick does. The
        // window's default background is replaced with a transparent one behind the layout.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The list is created before the adapter and the request, so the adapter and the reply
        // callback both act on this one instance.
        mArrayPageList=new ArrayList<>();
        mPageListDialogAdapter=new PageListDialogAdapter(getActivity(),mArrayPageList);

        listViewPages.setAdapter(mPageListDialogAdapter);

        getOwnPages();

    }

    @OnClick(R.id.textViewCancelDialog)

    public void cancelDialog() {
        getDialog().dismiss();
        getDialog().cancel();
    }

    @OnItemClick(R.id.listViewPages)
    public void onItemClick(int position) {
        // The position comes from the ListView whose adapter shows this same list, so it indexes
        // the tapped page.
        Data data = mArrayPageList.get(position);
        SelectTimeDialogFragment selectTimeDialogFragment = new SelectTimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.BUNDLE_PAGE_NAME, data.getName());
        bundle.putString(AppConstants.BUNDLE_PAGE_ACCESS_TOKEN, data.getAccess_token());
        bundle.putString(AppConstants.BUNDLE_PAGE_ID, data.getId());
        // The host must be a GifDetailsActivity with its gifs set; any other host makes this cast
        // throw ClassCastException.
        bundle.putString(AppConstants.BUNDLE_GIF_IMAGE_URI, ((GifDetailsActivity) getActivity()).gifs.gif_image);
        bundle.putString(AppConstants.BUNDLE_GIF_IMAGE_NAME, ((GifDetailsActivity) getActivity()).gifs.gif_name);
        bundle.putString(AppConstants.BUNDLE_GIF_IMAGE_ID, ((GifDetailsActivity) getActivity()).gifs.gif_id);
        selectTimeDialogFragment.setArguments(bundle);
        selectTimeDialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.FRAGMENT_SELECT_TIME_TAG);
        // The next dialog is shown before this one is dismissed, both through the activity's
        // fragment manager.
        getDialog().dismiss();

    }


    /**
     * The InitInterface steps do nothing here; views and clicks are set up through ButterKnife in
     * onCreateView.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setOnClickListener() {

    }

    private void getOwnPages() {

        if (NetUtil.isNetworkAvailable(getActivity())) {

            final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            progressDialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.FRAGMENT_PROGRESS_DIALONG_TAG);
            // Sends the current Facebook access token. The progress dialog shown just above stays
            // up until the callback dismisses it on one of its three paths.
            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/accounts",
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            try {
                                if (response.getError() == null) {
                                    // The raw body is parsed into a JSONObject first, so a
                                    // malformed reply throws JSONException and lands in the catch,
                                    // which closes the progress dialog.
                                    JSONObject jsonObject = new JSONObject(response.getRawResponse().toString());
                                    FacebookPage facebookPage = new Gson().fromJson(jsonObject.toString(), FacebookPage.class);
                                    // Clearing before adding replaces the old rows instead of
                                    // appending duplicates if the request runs again.
                                    mArrayPageList.clear();
                                    mArrayPageList.addAll(Arrays.asList(facebookPage.getData()));
                                    mPageListDialogAdapter.notifyDataSetChanged();
                                    // The raw response carries page access tokens, so only the count is logged
                                    LogUtils.v(AppConstants.FRAGMENT_SHOW_PAGE_LIST_TAG, "pages: " + mArrayPageList.size());
                                    progressDialogFragment.dismiss();

                                } else {
                                    // A Graph error only closes the progress dialog; the list
                                    // keeps what it held and no message is shown.
                                    progressDialogFragment.dismiss();
                                }

                            } catch (Exception e) {
                                progressDialogFragment.dismiss();
                                e.printStackTrace();
                                LogUtils.v(AppConstants.GIF_DETAILS_ACTIVITY_TAG, e.toString());
                            }
                        }
                    }
            );
            request.executeAsync();
        } else {
            // When offline, no request is made and the status dialog gets code 1 with the
            // connection-error title and text.
            showDialog(1, getResources().getString(R.string.internet_connection_error_title),
                    getResources().getString(R.string.internet_connection_error_string));
        }

    }

    /**
     * Puts the status values under the BUNDLE_STATUS keys, sets them as the arguments of a new
     * SuccessDialogFragment, and shows it with the success-dialog tag.
     */
    private void showDialog(int statusCode, String statusTitle, String statusMsg) {
        SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.BUNDLE_STATUS_CODE, statusCode);
        bundle.putString(AppConstants.BUNDLE_STATUS_TITLE, statusTitle);
        bundle.putString(AppConstants.BUNDLE_STATUS_MSG, statusMsg);
        successDialogFragment.setArguments(bundle);
        successDialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.FRAGMENT_SUCCESS_DIALOG_TAG);
    }


}
