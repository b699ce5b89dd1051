/*
 * Process-wide registry of interstitial views, created lazily with double-checked locking on a
 * volatile field.
 */
package app.interstitial;

import java.util.HashMap;
import java.util.Map;

public class InterstitialCache {
  public static volatile InterstitialCache instance;
  public Map<Integer, InterstitialView> views = new HashMap<>();

  public static InterstitialCache getInstance() {
    if (instance == null) {
      synchronized (InterstitialCache.class) {
        if (instance == null) {
          instance = new InterstitialCache();
        }
      }
    }
    return instance;
  }

  // Views are keyed by the hash code of the given id.
  public void register(String id, InterstitialView interstitialView) {
    // Different ids with equal hash codes share a key, so the later view replaces the earlier one;
    // a null id throws.
    int h = id.hashCode();
    views.put(h, interstitialView);
  }
}
