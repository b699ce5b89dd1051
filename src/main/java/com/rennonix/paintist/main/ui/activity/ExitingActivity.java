/*
 * Provides an exit step, opened without animation, that tries to show the exit interstitial ad and
 * finishes when no ad is shown. showingAd records that an ad was shown and survives recreation
 * through the saved state. On the next resume it makes the activity post ExitFinishRunnable one
 * second later instead of trying the ad again.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;

import app.base.TagLogger;
import app.ui.listener.ExitFinishRunnable;
import app.util.AppUtils;

public class ExitingActivity extends CBBaseActivity {

    public static final TagLogger logger = TagLogger.getClassLogger(ExitingActivity.class);

    public boolean showingAd = false;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ExitingActivity.class);
        activity.startActivity(intent);
        // Zero animation resources make the switch to this activity instant.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished the activity, in which case setup is skipped.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.a9);

        if (savedInstanceState != null) {
            showingAd = savedInstanceState.getBoolean("is_showing_ad");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // True when the activity resumes after an ad was shown, including after recreation.
        if (showingAd) {
            new Handler().postDelayed(new ExitFinishRunnable(this), 1000L);
        } else {
            if (AppUtils.isInterstitialAdLoaded(this, "I_ExitApp")) {
                logger.info("Show app exit interstitial ads");
                // A loaded ad is not enough: if canShowInterstitialAd reports false, the activity
                // finishes at once.
                showingAd = AppUtils.canShowInterstitialAd(this, "I_ExitApp");

                if (!showingAd) {
                    finish();
                }
            } else {
                logger.error("Ad not loaded, just finish");
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity takes the delayed-finish branch instead of showing
        // the ad again.
        outState.putBoolean("is_showing_ad", showingAd);

        super.onSaveInstanceState(outState);
    }
}
