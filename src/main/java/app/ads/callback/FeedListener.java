package app.ads.callback;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.AdError;

/**
 * Feed callbacks; the Feed argument may be null on shown, clicked and closed events.
 */
public interface FeedListener {

    void onFeedShown(String lineItemId, @Nullable Feed feed);

    void onAdLoaded(String lineItemId);

    void onAdFailed(String lineItemId, AdError error);

    void onFeedClicked(String lineItemId, @Nullable Feed feed);

    void onFeedClosed(String lineItemId, @Nullable Feed feed);
}
