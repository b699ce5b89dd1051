/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.manager;

/** The SDK's cache of loaded ads; nothing in the tree puts an ad in it, so clear() has nothing to drop. */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
