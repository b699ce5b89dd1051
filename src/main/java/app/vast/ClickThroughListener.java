/*
 * Result callback for the click-through URL that TouchListener handles. On success, it finds the
 * ad's AdListener in VastListenerRegistry, keyed by VastActivity.f of the touched activity, and
 * reports a click; failures are ignored.
 */
package app.vast;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.internal.creative.vast.VastActivity;

import sdk.ads.core.impl.base.creative.common.UrlAction;
import sdk.ads.core.impl.base.creative.common.UrlHandler;

public class ClickThroughListener implements UrlHandler.ResultActions {
  public final TouchListener outer;

  public ClickThroughListener(TouchListener touchListener) {
    outer = touchListener;
  }

  @Override
  public void urlHandlingSucceeded(@NonNull String url, @NonNull UrlAction urlAction) {
    AdListener l =
        VastListenerRegistry.getInstance().listeners.get(VastActivity.f(outer.activity));
    // If no listener is registered under that key, the click goes unreported.
    if (l != null) {
      l.onAdClicked();
    }
  }
  @Override
  public void urlHandlingFailed(@NonNull String url, @NonNull UrlAction lastFailedUrlAction) {
  }
}
