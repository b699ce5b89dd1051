/*
 * Runs the splash screen: it plays a Lottie animation and a two-stage intro animation, posts
 * LandingRunnable 150 ms after creation, and refreshes the cached featured tag file once per
 * calendar day. openMainActivity forwards the launch intent's extras to MainActivity. When the
 * launch carried a data URI, it also reads the linktype and picid query parameters, sends an
 * analytics event, and gives bonus links their own action. The static helpers let outside runnable
 * and listener classes reach the handler and these methods.
 */
package com.rennonix.paintist.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.common.ui.activity.CBBaseActivity;

import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import app.controller.PictureUrlBuilder;
import app.download.DownloadManager2;
import app.resource.util.CachePaths;
import app.ui.listener.DownloadCallback;
import app.ui.listener.LandingAnimationListener;
import app.ui.listener.LandingRunnable;
import app.util2.AppUtils;

import java.io.File;

public class LandingActivity extends CBBaseActivity {

    public static final TagLogger logger = TagLogger.getClassLogger(LandingActivity.class);

    /**
     * Created in onCreate and shared with other classes through getHandler.
     */
    public Handler handler;

    public static void logEnterApp(LandingActivity activity) {
        activity.logEnterAppEvent();
    }

    public static void openMain(LandingActivity activity) {
        activity.openMainActivity();
    }

    public static Handler getHandler(LandingActivity activity) {
        return activity.handler;
    }

    /**
     * preload the enter app interstitial ad
     */
    public final void logEnterAppEvent() {
        app.util.AppUtils.loadInterstitialAd(this, "I_EnterApp");
    }

    /**
     * show the enter app interstitial ad
     */
    public void endEnterAppEvent() {
        // The result of the show check is discarded.
        app.util.AppUtils.canShowInterstitialAd(this, "I_EnterApp");
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            // Copies every extra of the launching intent onto the new one.
            intent.putExtras(getIntent());
            Uri data = getIntent().getData();
            if (data != null) {
                String linkType = data.getQueryParameter("linktype");
                String picId = data.getQueryParameter("picid");
                // Sent for any data URI, whether or not it carries picid, so picId may be null
                // here.
                AnalyticsManager.getInstance().sendEvent("jump_from_fb",
                        AnalyticsManager.EventParams.wrapValue(picId));
                // Only a linktype equal to exactly "bonus" changes the action; a missing linktype
                // fails this check.
                if (linkType != null && "bonus".equals(linkType)) {
                    intent.setAction("action_jump_facebook_bonus");
                    intent.putExtra("extra_pic_id", picId);
                }
            }
        }
        startActivity(intent);
        // Custom enter and exit animations replace the default transition.
        overridePendingTransition(R.anim.a6, R.anim.a7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ab);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler = new Handler();
        // Delays LandingRunnable by 150 ms.
        handler.postDelayed(new LandingRunnable(this), 150);

        View logo = findViewById(R.id.i5);
        View name = findViewById(R.id.i6);

        LottieAnimationView lottieAnimationView = findViewById(R.id.jj);
        // Start values are set here so the views stay hidden until the animators run.
        logo.setAlpha(0);
        name.setTranslationY(200);
        name.setAlpha(0);
        // The logo fades in over 1000 ms; then the name slides up from 200 px below its place
        // while fading in, also for 1000 ms, so the whole sequence lasts 2000 ms.
        ObjectAnimator appShow = ObjectAnimator.ofFloat(logo, View.ALPHA, 0, 1);
        appShow.setDuration(1000);
        ObjectAnimator textShow = ObjectAnimator.ofFloat(name, View.TRANSLATION_Y, 200, 0);
        textShow.setDuration(1000);
        textShow.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(name, View.ALPHA, 0, 1);
        alphaShow.setDuration(1000);
        alphaShow.setInterpolator(new DecelerateInterpolator());
        AnimatorSet textSet = new AnimatorSet();
        textSet.playTogether(textShow, alphaShow);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(appShow, textSet);
        // The listener receives the Lottie view so it can act on it when the sequence reports
        // progress.
        animatorSet.addListener(new LandingAnimationListener(this, lottieAnimationView));
        lottieAnimationView.playAnimation();
        animatorSet.start();

        String tag = "featured";
        logger.info("tag name ==> " + tag);
        File tagFile = CachePaths.getTagFile(this, tag);
        String dateString = AppUtils.formatDate(System.currentTimeMillis());
        // For a missing file, lastModified returns 0, which formats to a date that is not today.
        String fileDate = AppUtils.formatDate(tagFile.lastModified());

        // For example, a file written yesterday gives a different date string and is downloaded
        // again, while one written earlier today is kept.
        if (!dateString.equals(fileDate) || !tagFile.exists()) {
            logger.info("download file from server ===> " + tag);
            // The download is saved to a file named after the tag inside the tag directory.
            DownloadManager2.download(PictureUrlBuilder.getInstance(this).getTagUrl(tag), tag, false,
                    new File(CachePaths.getTagDir(this), tag), new DownloadCallback(this));
        }
    }

}
