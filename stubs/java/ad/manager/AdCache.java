/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.manager;

import java.util.HashMap;
import java.util.Map;

/** Ads kept for later shows, by key; release() drops them. */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    public final Map<String, Object> ads = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        ads.clear();
    }
}
