/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package app.vast;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.exchange.ExchangeRewardedVideoAd;
import com.tornerel.ads.exchange.ExchangeRewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/** The listeners of the VAST player, keyed as the player is started; an exchange listener is handed the player's events. */
public class VastListenerRegistry {
    private static VastListenerRegistry instance;
    public final Map<String, RewardedVideoAdListener> listeners = new HashMap<>();

    public static synchronized VastListenerRegistry getInstance() {
        if (instance == null) instance = new VastListenerRegistry();
        return instance;
    }

    public void register(String key, final ExchangeRewardedVideoAdListener listener) {
        listeners.put(key, new RewardedVideoAdListener() {
            @Override public void onAdLoaded() { listener.onAdLoaded(); }
            @Override public void onAdFailedToLoad(AdError error) { }
            @Override public void onAdShown() { listener.onAdShown(); }
            @Override public void onAdClicked() { listener.onAdClicked(); }
            @Override public void onAdClosed() { listener.onAdClosed(); }
            @Override public void onRewardFailed() { }
            @Override public void onVideoStarted() { listener.onVideoStart(); }
            @Override public void onVideoCompleted() { listener.onVideoCompleted(); }

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem item) {
                listener.onRewarded(item == null ? null : new ExchangeRewardedVideoAd.RewardItem(item.getType(), item.getAmount()));
            }
        });
    }

    public void unregister(String key) {
        listeners.remove(key);
    }
}
