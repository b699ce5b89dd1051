/*
 * Process-wide holder of an ad preloader that passes ad preloads and image loads on to it. While
 * no preloader is set, both calls log an error and do nothing. The configured preloader is used as
 * an ImagePreloader, and its application also supplies the image loader.
 */
package app.ad.preload;

import android.widget.ImageView;

import app.ads.config.AdType2;
import app.init.ImagePreloader;
import app.init.ImageRequestListener;
import app.base.TagLogger;
import app.util2.AppUtils;
import app.util2.image.BitmapRequestBuilder;

public class AdResourceManager {
    public static volatile AdResourceManager instance;
    public AdPreloader preloader;
    public static TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists. The second null check stops two threads that both passed the first check from
     * creating two instances.
     */
    public static AdResourceManager getInstance() {
        if (instance == null) {
            synchronized (AdResourceManager.class) {
                if (instance == null) {
                    instance = new AdResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true once the request is handed to the preloader, not when loading succeeds; the
     * outcome arrives through the listener.
     */
    public boolean preloadAd(final String key, AdType2 adType,
                             AdPreloader.AdPreloadListener listener) {

        if (preloader == null) {
            LOG.error("AdResourcePreloader not set, cancel load: " + key);
            return false;
        }
        ((ImagePreloader)preloader).preloadImage(key,adType,listener);

        return true;
    }

    /**
     * Requests the url as a bitmap into the given view, attaching an ImageRequestListener built
     * from the preloader and the url.
     */
    public void loadImage(ImageView imageView, final String url) {
        if (preloader == null) {
            LOG.error("AdResourcePreloader not set, cancel load: " + url);
            return;
        }
        ImagePreloader preloader =  (ImagePreloader)this.preloader;
        ((BitmapRequestBuilder) AppUtils.getImageLoader(preloader.application).asBitmap().load(url))
                .listener(new ImageRequestListener(preloader,url)).into(imageView);
    }


}
