/*
 * Touch handler for the VAST video. It opens the ad's click-through URL through a UrlHandler,
 * whose success callback reports the click, and then fires the ad's click-tracking URLs.
 */
package app.vast;

import android.view.MotionEvent;
import android.view.View;

import com.tornerel.ads.core.internal.creative.vast.VastActivity;

import sdk.ads.core.impl.base.creative.common.UrlAction;
import sdk.ads.core.impl.base.creative.common.UrlHandler;
import sdk.common.utils.helper.AdPositionCalculator;

import java.util.EnumSet;

public class TouchListener implements View.OnTouchListener {
  public final VastActivity activity;

  public TouchListener(VastActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    EnumSet.of(UrlAction.NOOP);
    UrlHandler.ResultActions listener = UrlHandler.defaultResultActions;
    UrlHandler.SchemeListener schemeListener = UrlHandler.defaultSchemeListener;
    // copyOf gives the handler its own set and leaves the shared defaults unchanged.
    EnumSet<UrlAction> supportedUrlActions = EnumSet.copyOf(UrlHandler.defaultUrlActions);
    ClickThroughListener resultActions = new ClickThroughListener(this);
    UrlHandler urlHandler = new UrlHandler(supportedUrlActions, resultActions, schemeListener, null);

    urlHandler.handleUrl(activity, VastActivity.o(activity).videoClicks.getClickThrough());

    VastAdInfo vastAdInfo = VastActivity.o(activity);
    AdPositionCalculator.trackUrls(activity, vastAdInfo.getClickTrackingUrls());

    // Returning false leaves the event unconsumed. The event action is not checked, so every touch
    // event delivered here repeats both steps.
    return false;
  }
}
