/*
 * Shows a status dialog whose title and message come from its arguments, with the title colored by
 * the status code. Arguments are read in onCreate, before the view exists. onViewCreated then sets
 * the fonts and fills and colors the text. Code 0 gives a black title, codes 1 and 2 give a red
 * title, and the message is dark grey in all three. Tapping OK closes the dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvero.app.R;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.interfaces.InitInterface;
import com.norvero.app.utils.FontUtil;

/**
 * Success / Error dialog
 */
public class SuccessDialogFragment extends DialogFragment implements InitInterface {

    @BindView(R.id.textViewStatus)
    TextView textViewStatus;
    @BindView(R.id.textviewMessage)
    TextView textviewMessage;
    @BindView(R.id.textViewOK)
    TextView textViewOK;

    /**
     * Defaults to 0, the black-title style, when there is no bundle or the key is absent, since
     * getInt returns 0 then.
     */
    private int stautsCode;
    private String title;
    private String msg;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reading before super.onCreate ensures showDialog in onViewCreated sees the values.
        getBundleData();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success_dialog, container, false);
        ButterKnife.bind(this, view);
        // Only the OK label closes the dialog; outside taps are ignored.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        applyTypeFace();
        showDialog();
    }


    @Override
    public void findViewById() {

    }

    @Override
    public void applyTypeFace() {
        FontUtil.applyTypeface(textViewStatus,FontUtil.getTypeHelveticaMedium(getActivity()));
        FontUtil.applyTypeface(textviewMessage,FontUtil.getTypeHelveticaLight(getActivity()));
        FontUtil.applyTypeface(textViewOK,FontUtil.getTypeHelveticaMedium(getActivity()));
    }

    @Override
    public void setOnClickListener() {

    }

    @OnClick(R.id.textViewOK)
    public void cancelDialog(){
        getDialog().cancel();
        getDialog().dismiss();
    }

    /**
     * get status code, title and message from bundle [Success and Error.]
     */
    private void getBundleData() {
        Bundle myBundle = getArguments();
        // With no bundle, title and msg stay null and the text views show empty text.
        if (myBundle != null) {
            stautsCode = myBundle.getInt(AppConstants.BUNDLE_STATUS_CODE);
            title = myBundle.getString(AppConstants.BUNDLE_STATUS_TITLE);
            msg = myBundle.getString(AppConstants.BUNDLE_STATUS_MSG);
        }
    }

    /**
     * Show success / error dialog
     */
    public void showDialog() {
        textViewStatus.setText(title);
        textviewMessage.setText(msg);
        // A code other than 0, 1 or 2 keeps the colors set in the layout.
        switch (stautsCode) {
            case 0:
                textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                textviewMessage.setTextColor(getActivity().getResources().getColor(R.color.grey_color_dark));
                break;
            case 1:
                textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.red));
                textviewMessage.setTextColor(getActivity().getResources().getColor(R.color.grey_color_dark));
                break;
            case 2:
                textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.red));
                textviewMessage.setTextColor(getActivity().getResources().getColor(R.color.grey_color_dark));
                break;
        }
    }

}
