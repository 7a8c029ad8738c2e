/*
 * Launch screen: logs that it is running, shows the splash layout, then hands off to
 * ActivitySwitcher to open HomeActivity after its delay.
 */
package com.norvero.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvero.app.R;
import com.norvero.app.constants.AppConstants;
import com.norvero.app.utils.ActivitySwitcher;
import com.norvero.app.utils.LogUtils;

/**
 * The launcher: shows the splash, then opens HomeActivity and closes itself.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v(AppConstants.SPLASH_TAG, " ----   >>>>>>  Running");
        setContentView(R.layout.activity_splash);
        // The switch is posted with a delay and also finishes this activity, so pressing back from
        // the home screen does not return here.
        ActivitySwitcher.switchActivityWithHandler(SplashActivity.this, HomeActivity.class);
    }
}
