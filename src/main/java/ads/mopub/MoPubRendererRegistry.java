/*
 * Holds one lazily created, shared list of MoPubAdRendererFactory objects that callers fill and
 * read directly.
 */
package ads.mopub;

import java.util.ArrayList;
import java.util.List;

public class MoPubRendererRegistry {

    public static MoPubRendererRegistry instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a registry.
     */
    public static MoPubRendererRegistry getInstance() {
        if(null == instance) {
            synchronized (MoPubRendererRegistry.class) {
                if(null == instance) {
                    instance = new MoPubRendererRegistry();
                }
            }
        }

        return instance;
    }


    public List<MoPubAdRendererFactory> renderers = new ArrayList<>();
}
