/*
 * Shows an already loaded mixed ad as a full-screen interstitial. The caller passes a presenter
 * through start, which parks it in a static weak reference; onCreate picks a layout from the
 * intent extra, takes the presenter out of that slot and clears it, then attaches the presenter's
 * ad view to the container through the placement matching the provider type. A second pass then
 * either runs a BannerLoadTask for native providers or reports the banner as shown. Back presses
 * are gated by the ad unit's remote config.
 */
package com.welvelix.common.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.base.TagLogger;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import ad.mediation.controller.InterstitialCloseListener;
import ad.mediation.controller.ViewIds;
import ads.presenter.ProviderInfo2;
import app.core.base.ads.placement.BaseAdPlacement;
import ad.presenter.mix.BannerLoadTask;
import ad.presenter.mix.MixInterstitialPresenter;
import app.ads.provider.AdProvider;
import app.ads.provider.BannerProvider;
import app.ads.provider.BaseAdProvider;
import app.ads.provider.NativeAdProvider;
import app.remote.config.ConfigObject;
import app.log.LogHelper;

import java.lang.ref.WeakReference;

public class MixInterstitialActivity extends FragmentActivity {
  public static final TagLogger logger = TagLogger.getLogger("MixInterstitialActivity");
  /**
   * Hand-off slot between start and onCreate; it holds no strong reference, so if the presenter is
   * collected before onCreate runs the activity finishes at once.
   */
  public static WeakReference<MixInterstitialPresenter> pendingAdPresenter;

  public MixInterstitialPresenter adPresenter;

  /**
   * Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity;
   * layoutStyle "2" selects the alternate layout, any other value keeps the default.
   */
  public static void start(@NonNull Context context,
      @NonNull MixInterstitialPresenter adPresenter, String layoutStyle) {

    Intent intent = new Intent(context, MixInterstitialActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("layout_type", layoutStyle);
    // Set before startActivity so it is in place when onCreate reads it; a second start before the
    // first onCreate overwrites it.
    pendingAdPresenter = new WeakReference<>(adPresenter);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Default layout; only "2" switches to the alternate, while "1", null, empty or any other
    // value keep this one.
    int layoutId = R.layout.activity_mix_interstitial;
    if (getIntent() != null) {
      String layout = getIntent().getStringExtra("layout_type");
      if (!TextUtils.isEmpty(layout)) {
        if ("2".equals(layout)) {
          layoutId = R.layout.activity_mix_interstitial_2;
        } else if ("1".equals(layout)) {
          layoutId = R.layout.activity_mix_interstitial;
        }
      }
    }

    setContentView(layoutId);

    // The status bar is tinted only on SDK levels above Lollipop.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(Color.GRAY);
    }

    // The close button is wired before the early exits below.
    ImageView closeView = findViewById(ViewIds.btn_close);
    closeView.setOnClickListener(new InterstitialCloseListener(this));

    if (pendingAdPresenter == null) {
      logger.error("sTempViewData is null");
      finish();
      return;
    }
    adPresenter = pendingAdPresenter.get();
    // Cleared after reading so each hand-off is used by one launch only.
    pendingAdPresenter = null;

    if (adPresenter == null) {
      logger.error("mAdPresenter is null");
      finish();
      return;
    }

    // With no ad view there is nothing to show, so the screen closes.
    if (adPresenter.adView == null) {
      logger.error("Failed to get adView from sTempAdPresenter");
      finish();
      return;
    }

    FrameLayout container = findViewById(ViewIds.fl_ad_container);

    // Put the loaded ad view into the container through the placement of its provider type
    AdProvider provider = adPresenter.getCurrentProvider();
    // With no provider, or a provider that is neither native nor banner, the container stays empty
    // but the activity stays open.
    if (provider == null) {
      MixInterstitialPresenter.logger.warn("Loaded Provider is null");
    } else {
      // Only logs; the return above already ensures the view is non-null here.
      if (adPresenter.adView == null) {
        MixInterstitialPresenter.logger.warn("mAdView is null");
      }
      if (provider instanceof NativeAdProvider) {
        BaseAdPlacement nativeAdPlacement = adPresenter.renderer;
        if (nativeAdPlacement == null) {
          MixInterstitialPresenter.logger.warn("mNativeAdPlacement is null");
        } else {
          nativeAdPlacement.attachView(this, adPresenter.adView, container);
        }
      } else if (provider instanceof BannerProvider) {
        BaseAdPlacement bannerAdPlacement = adPresenter.bannerRenderer;
        if (bannerAdPlacement == null) {
          MixInterstitialPresenter.logger.warn("mBannerAdPlacement is null");
        } else {
          bannerAdPlacement.attachView(this, adPresenter.adView, container);
        }
      } else {
        LogHelper.log("Unknown provider type: ", provider, MixInterstitialPresenter.logger);
      }
    }

    // The provider is read again; native ads go on to run a BannerLoadTask with this activity,
    // banners tell their event listener the ad was shown.
    AdProvider shownProvider = adPresenter.getCurrentProvider();
    if (shownProvider == null) {
      MixInterstitialPresenter.logger.warn("Loaded Provider is null");
    } else if (shownProvider instanceof NativeAdProvider) {
      if (adPresenter.renderer == null) {
        MixInterstitialPresenter.logger.warn("mNativeAdPlacement is null");
      } else {
        NativeAdProvider nativeAdProvider = (NativeAdProvider) shownProvider;
        // run() is called directly, so the task runs synchronously on the main thread.
        new BannerLoadTask(adPresenter, this).run();
      }
    } else if (shownProvider instanceof BannerProvider) {
      ((BannerProvider) shownProvider).eventListener.onAdShown();
      if (adPresenter.bannerRenderer != null) {
        View adView = adPresenter.adView;
      }
    } else {
      LogHelper.log("Unknown provider type: ", shownProvider, MixInterstitialPresenter.logger);
    }
  }

  @Override
  public void onBackPressed() {
    // The ad unit config may forbid closing the ad by the back key
    AdProvider prov = adPresenter.getCurrentProvider();
    // Stays null when the provider, its ad unit or the unit's config is missing, which lets the
    // back key close the ad.
    ConfigObject configObject = null;
    if (prov != null) {
      // The cast requires every current provider to extend BaseAdProvider.
      ProviderInfo2 unitInfo = ((BaseAdProvider) prov).adUnit;
      if (unitInfo != null) {
        configObject = unitInfo.config;
      }
    }
    if (configObject != null) {
      // "FinishByBackKey" defaults to true, so only an explicit false swallows the press.
      if (!configObject.getBoolean("FinishByBackKey", true)) {
        return;
      }
    }
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    // Drops the presenter so the finished activity no longer references it.
    adPresenter = null;
    super.onDestroy();
  }
}
