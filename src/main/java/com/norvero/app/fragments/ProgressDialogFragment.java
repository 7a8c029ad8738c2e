/*
 * Full-screen busy indicator: inflates the progress layout, blocks dismissal by the user and makes
 * the window background transparent so only the layout shows.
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

import com.norvero.app.R;

/**
 * Spinner shown while a Facebook request runs; the caller dismisses it when the answer comes.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_dialog, container, false);
        // With cancelable off, back presses and outside taps do nothing. The dialog goes away only
        // when code dismisses it.
        setCancelable(false);
        // Clears the default dialog frame so only the inflated spinner is visible over the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
