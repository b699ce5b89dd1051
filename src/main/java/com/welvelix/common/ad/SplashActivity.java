/*
 * Splash screen that may show a splash ad before forwarding to a target screen described by intent
 * extras. onCreate reads the target class, action, flags and bundle, the bottom logo, the
 * presenter name and the permissions to ask for; if SystemPropertyUtil is not ready it forwards
 * immediately, if AdManager is not initialised it defers to SplashActivityRunnable after 500 ms,
 * otherwise it requests missing permissions. Once permissions resolve, loadSplashAd builds a
 * SplashAdPresenter with a SplashAdListener callback and posts a 3-second SplashTimeoutRunnable.
 * Forwarding goes through goToTarget, and the static accessors let those helper classes reach this
 * activity's state.
 */
package com.welvelix.common.ad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import app.base.TagLogger;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import ad.mediation.controller.AdManager;
import ad.mediation.controller.SplashActivityRunnable;
import ad.mediation.controller.SplashAdListener;
import ad.mediation.controller.SplashLaunchRunnable;
import ad.mediation.controller.SplashTimeoutRunnable;
import ad.mediation.controller.ViewIds;
import ads.presenter.AdPresenterEntity;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.SplashAdPresenter;
import app.ads.provider.AdProvider;
import app.io.file.SystemPropertyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告的Activity。
 */
public class SplashActivity extends FragmentActivity {
  public TagLogger logger = TagLogger.getLogger("SplashActivity");

  /**
   * Target description read from extras and exposed through the static getters below.
   */
  public String targetClassName;
  public Bundle targetIntentBundle;

  /**
   * Set through setAdClicked and kept across recreation via the saved state; when true, onResume
   * forwards to the target.
   */
  public boolean adClicked;

  public String adPresenterStr;
  public SplashAdPresenter splashAdPresenter;
  public String targetIntentAction;
  /**
   * -1 means the launching intent carried no flags extra.
   */
  public int targetIntentFlags = -1;
  /**
   * 0 means no logo, and the logo view is hidden.
   */
  public @DrawableRes int bottomLogoResId;
  public ArrayList<String> permissionsToRequest;
  /**
   * elapsedRealtime when the ad load began; it stays 0 until loadSplashAd runs, and 0 disables the
   * minimum wait in goToTarget.
   */
  public long startTime;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set content view
    setContentView(R.layout.activity_splash);

    // Read arguments
    final Intent intent = getIntent();
    targetClassName = intent.getStringExtra("target_class_name");
    targetIntentBundle = intent.getBundleExtra("target_intent_bundle");
    targetIntentAction = intent.getStringExtra("target_intent_action");
    targetIntentFlags = intent.getIntExtra("target_intent_flags", -1);
    bottomLogoResId = intent.getIntExtra("bottom_logo_res_id", 0);
    adPresenterStr = intent.getStringExtra("ad_presenter_str");
    permissionsToRequest = intent.getStringArrayListExtra("request_permissions");

    // Restore saved fields
    if (savedInstanceState != null) {
      adClicked = savedInstanceState.getBoolean("ad_clicked");
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(Color.GRAY);
    }

    ImageView bottomLogoImageView = findViewById(ViewIds.iv_splash_bottom);
    if (bottomLogoResId != 0) {
      bottomLogoImageView.setImageResource(bottomLogoResId);
      bottomLogoImageView.setVisibility(View.VISIBLE);
    } else {
      bottomLogoImageView.setVisibility(View.GONE);
    }

    // When not ready the ad is skipped and the target opens with no minimum wait.
    if (!SystemPropertyUtil.isReady(this)) {
      goToTarget(false);
      return;
    }

    if (!AdManager.getInstance().inited) {
      // The no-argument Handler posts on the current thread's looper, here the main thread.
      new Handler().postDelayed(new SplashActivityRunnable(this), 500);
    } else {
      requestMissingPermissions();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 1024 is the code used in requestMissingPermissions; any denial or any other code forwards
    // without an ad, while an empty grantResults array counts as all granted.
    if (requestCode == 1024) {
      boolean permissionsAllGranted = true;
      for (int grantResult : grantResults) {
        if (grantResult == PermissionChecker.PERMISSION_DENIED) {
          permissionsAllGranted = false;
          break;
        }
      }

      if (permissionsAllGranted) {
        loadSplashAd();
        return;
      }
    }

    logger.error("Request permission failed.");
    goToTarget(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Returning to this screen after an ad click goes straight on to the target.
    if (adClicked) {
      goToTarget(false);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("ad_clicked", adClicked);
    super.onSaveInstanceState(outState);
  }

  public final void loadSplashAd() {
    // Destroy old SplashAdPresenter
    if (splashAdPresenter != null) {
      // The previous presenter is destroyed so repeated calls never leave two alive.
      splashAdPresenter.destroy(this);
    }

    AdManager adManager = AdManager.getInstance();
    String presenterStr = adPresenterStr;
    SplashAdPresenter presenter = null;
    // A presenter is made only if this presenter name is enabled and at least one provider is
    // created.
    if (adManager.isPresenterEnabled(presenterStr)) {
      AdPresenterEntity presenterEntity = new AdPresenterEntity(presenterStr, AdFormat.Splash);
      AdProvider[] adProviders = adManager.createAdProviders(getApplicationContext(), presenterEntity);
      if (adProviders != null && adProviders.length > 0) {
        presenter = adManager.adPresenterFactory.createBannerPresenter(getApplicationContext(), presenterEntity, adProviders);
      } else {
        AdManager.LOG.error("Failed to get or create adProviders of Presenter: " + presenterEntity);
      }
    }
    splashAdPresenter = presenter;
    if (splashAdPresenter == null) {
      logger.error("Cannot create splashAdPresenter");
      // On a first call startTime is still 0, so this forwards at once rather than waiting.
      goToTarget(true);
      return;
    }

    // Config and load SplashAdPresenter
    ViewGroup adContainer = findViewById(ViewIds.fl_ad_container);
    splashAdPresenter.adContainer = adContainer;
    // The delay is in milliseconds: 180000 ms is three minutes.
    splashAdPresenter.splashDelay = 180000L;
    splashAdPresenter.callback = new SplashAdListener(this);
    splashAdPresenter.loadAd(this);
    // Recorded after loadAd starts, and read by goToTarget to enforce the minimum display time.
    this.startTime = SystemClock.elapsedRealtime();
    // Posted in parallel with the load, so SplashTimeoutRunnable runs 3000 ms later whatever the
    // load's outcome.
    new Handler().postDelayed(new SplashTimeoutRunnable(this), 3000L);
  }

  /**
   * Runtime permissions exist only from API 23, so older devices load straight away; already
   * granted permissions are filtered out, and only the missing ones are requested with code 1024.
   */
  public final void requestMissingPermissions() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (permissionsToRequest != null && !permissionsToRequest.isEmpty()) {
        List<String> permissionsNeedGranted = new ArrayList<>();
        for (String permission : permissionsToRequest) {
          if (checkSelfPermission(permission) != PermissionChecker.PERMISSION_GRANTED) {
            permissionsNeedGranted.add(permission);
          }
        }

        if (permissionsNeedGranted.size() == 0) {
          loadSplashAd();
        } else {
          String[] permissions = new String[permissionsNeedGranted.size()];
          permissionsNeedGranted.toArray(permissions);
          requestPermissions(permissions, 1024);
        }
      } else {
        loadSplashAd();
      }
    } else {
      loadSplashAd();
    }
  }

  @Override
  public void onBackPressed() {
    // The back key is ignored on the splash screen
  }

  public final void goToTarget(boolean needMin) {
    // A call after the activity has begun finishing does nothing.
    if (isFinishing()) {
      return;
    }

    Runnable runnable = new SplashLaunchRunnable(this);

    // Without needMin the launch runs synchronously now.
    if (!needMin) {
      runnable.run();
      return;
    }

    // Keep the splash screen for at least 3 seconds after the ad load started
    long currentTime = SystemClock.elapsedRealtime();
    long dur = currentTime - startTime;
    // Example: the load started at 10000 ms and now is 11200 ms, so dur is 1200 and the launch is
    // posted after 1800 ms; if startTime is 0 or dur is 3000 or more it runs now.
    if (startTime > 0 && dur > 0 && dur < 3000) {
      new Handler().postDelayed(runnable, 3000 - dur);
    } else {
      runnable.run();
    }
  }

  /**
   * Static accessors through which helper classes reach this activity's fields and methods.
   */
  public static SplashAdPresenter getSplashAdPresenter(SplashActivity activity) {
    return activity.splashAdPresenter;
  }

  public static TagLogger getLogger(SplashActivity activity) {
    return activity.logger;
  }

  public static void scheduleGoToTarget(SplashActivity activity, boolean needMin) {
    activity.goToTarget(needMin);
  }

  public static void triggerPermissionRequest(SplashActivity activity) {
    activity.requestMissingPermissions();
  }

  /**
   * Returns the value just stored.
   */
  public static boolean setAdClicked(SplashActivity activity, boolean adClicked) {
    activity.adClicked = adClicked;
    return adClicked;
  }

  public static String getTargetClassName(SplashActivity activity) {
    return activity.targetClassName;
  }

  public static Bundle getTargetIntentBundle(SplashActivity activity) {
    return activity.targetIntentBundle;
  }

  public static String getTargetIntentAction(SplashActivity activity) {
    return activity.targetIntentAction;
  }

  public static int getTargetIntentFlags(SplashActivity activity) {
    return activity.targetIntentFlags;
  }
}
