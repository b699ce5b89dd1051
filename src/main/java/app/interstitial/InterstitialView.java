/*
 * Web-based ad view for interstitials that stores a single ShownListener, with onShown and
 * onClose, through a plain getter and setter. Setting it again replaces the earlier listener.
 */
package app.interstitial;

import android.content.Context;

import com.tornerel.ads.exchange.inner.webview.BaseAdView;

public class InterstitialView extends BaseAdView {
  public ShownListener adShownListener;

  public InterstitialView(Context context) {
    super(context);
  }

  public ShownListener getAdShownListener() {
    return adShownListener;
  }

  public void setAdShownListener(ShownListener adShownListener) {
    this.adShownListener = adShownListener;
  }

  public interface ShownListener {
    void onShown();
    void onClose();
  }
}
