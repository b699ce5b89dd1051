/*
 * Loads a MoPub native ad for one ad unit and turns it into an Android view. startLoad creates the
 * event and network listeners, builds a MoPubNative, registers renderers from the layout and view
 * ids in adConfig, and then requests the title, text, icon, main image and call-to-action assets.
 * Renderers are built from two binders: a media binder for the Google Play Services and video
 * renderers, and a plain view binder for the static renderer and the registry factories. Static
 * accessors expose the shared providerCallback and let callers store the loaded NativeAd,
 * BaseNativeAd and mix event on the provider. createAdView renders the mix event if one is set,
 * otherwise the NativeAd, and then adjusts the media and privacy views; destroy releases the ad
 * and the MoPubNative.
 */
package ad.mopub.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.welvelix.common.ad.mopub.customevent.MixNativeCustomEvent;

import app.base.TagLogger;
import ads.mopub.MoPubAdRendererFactory;
import ads.mopub.MoPubRendererRegistry;
import mix.mopub.adapter.MixNativeAdRenderer;
import ads.presenter.ProviderInfo2;
import ads.presenter.ViewHolder;
import ads.presenter.ViewIds;
import app.ads.provider.NativeAdProvider;
import app.ad.callback.NativeAdCallback;
import app.core.base.ads.provider.data.NativeAdData;
import com.mopub.nativeads.NativeAdViewHelper;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MopubNativeAdProvider extends NativeAdProvider {

    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * Ad unit id passed to MoPubNative in startLoad and returned by getAdUnitId.
     */
    public String placementId;
    /**
     * Created fresh on every startLoad; readable from outside only through getEventListener.
     */
    public NativeAd.MoPubNativeEventListener eventListener;
    /**
     * Stored through setNativeAd; destroyed and cleared in destroy, and rendered by createAdView
     * when no mix event is set.
     */
    public NativeAd nativeAd;
    /**
     * When non-null, createAdView renders through this event and ignores nativeAd entirely.
     */
    public MixNativeCustomEvent mixNativeEvent;
    /**
     * Kept so onAdHidden can ask mopubNative to choose a renderer for the same ad again.
     */
    public BaseNativeAd baseNativeAd;
    /**
     * Created in startLoad; onAdHidden and registerRenderers dereference it without a null check,
     * so startLoad must run first.
     */
    public MoPubNative mopubNative;
    public MoPubNative.MoPubNativeNetworkListener nativeListener;//Listener to mopub

    public MopubNativeAdProvider(Context context, ProviderInfo2 db, String id) {
        super(context, db);
        this.placementId = id;
    }

    /**
     * All four of these static getters return the same providerCallback and differ only by name.
     */
    public static NativeAdCallback getRendererProvider(MopubNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAdCallback getRendererProvider2(MopubNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAdCallback getProviderBase(MopubNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAdCallback getProvider(MopubNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAd getNativeAd(MopubNativeAdProvider provider) {
        return provider.nativeAd;
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression; the same
     * holds for the other two setters below.
     */
    public static NativeAd setNativeAd(MopubNativeAdProvider provider, NativeAd nativeAd) {
        provider.nativeAd = nativeAd;
        return nativeAd;
    }

    public static NativeAd.MoPubNativeEventListener getEventListener(MopubNativeAdProvider provider) {
        return provider.eventListener;
    }

    public static BaseNativeAd getBaseNativeAd(MopubNativeAdProvider provider) {
        return provider.baseNativeAd;
    }

    public static BaseNativeAd setBaseNativeAd(MopubNativeAdProvider provider, BaseNativeAd baseNativeAd) {
        provider.baseNativeAd = baseNativeAd;
        return baseNativeAd;
    }

    public static MixNativeCustomEvent setMixNativeEvent(MopubNativeAdProvider provider, MixNativeCustomEvent mixNativeEvent) {
        provider.mixNativeEvent = mixNativeEvent;
        return mixNativeEvent;
    }

    @Override
    public String getAdUnitId() {
        return placementId;
    }

    @Override
    public void destroy(Context context) {
        // Clearing the reference makes a later createAdView, once past its earlier checks, return
        // null instead of rendering a destroyed ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (mopubNative != null) {
            mopubNative.destroy();
        }

        nativeListener = null;
        super.destroy(context);
    }

    @Override
    public String getCoverImageUrl() {
        // Cover images are bound as the main image in the view binder and filled by the MoPub
        // renderers, so the provider exposes no URL.
        return null;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void startLoad() {
        // Both listeners must exist before MoPubNative is built, because its constructor takes
        // nativeListener.
        eventListener = new MoPubNativeEventListener(this);
        nativeListener = new MoPubNativeLoadListener(this);

        mopubNative = new MoPubNative(context, placementId, nativeListener);

        // Renderers are registered before makeRequest; if none register, the failure is reported
        // and no request is made.
        boolean registered = registerRenderers();

        if (!registered) {
            providerCallback.onAdFailed("No one renderer is registered as renderers");
            return;
        }

        final EnumSet<RequestParameters.NativeAdAsset> DESIRED_ASSETS = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        );
        final RequestParameters requestParameters = new com.mopub.nativeads.RequestParameters.Builder()
                .desiredAssets(DESIRED_ASSETS).build();
        mopubNative.makeRequest(requestParameters);

        // The flag defaults to false, so when it is missing no local extras are set on
        // mopubNative.
        if (adUnit.config.getBoolean("EnableFacebookNativeBanner", false)) {
            Map<String, Object> localExtras = new HashMap<>();
            localExtras.put("native_banner", true);
            mopubNative.setLocalExtras(localExtras);
        }

        // Reached only when the request was made, after the early return for missing renderers.
        providerCallback.onAdEvent();
    }

    @Override
    public void onAdHidden() {
        // Clears all renderers and registers a fresh set built from the current layoutRes and
        // adConfig; the result of registerRenderers is ignored here.
        mopubNative.resetAdRenders();
        registerRenderers();

        // With a loaded ad, a renderer is chosen again from the fresh set so the next render does
        // not use a renderer that was reset.
        if (nativeAd != null && baseNativeAd != null) {
            MoPubAdRenderer adRenderer = mopubNative.chooseAdRenderer(baseNativeAd);
            nativeAd.setMoPubAdRenderer(adRenderer);
        }
    }

    /**
     * Returns null when layoutRes is 0 or when any of the icon, call-to-action, title or privacy
     * ids is 0; a missing media layout or short text is only logged. For example, a titleViewResId
     * of 0 makes this return null, so both the Google Play Services and the video renderer are
     * skipped.
     */
    public final MediaViewBinder createMediaViewBinder() {
        if (layoutRes == 0) {
            LOG.error("LayoutResId not set");
            return null;
        }

        final ViewIds viewIds = adConfig;
        final MediaViewBinder.Builder builder = new MediaViewBinder.Builder(layoutRes);

        if (viewIds.mopubMediaLayoutResId != 0) {
            builder.mediaLayoutId(viewIds.mopubMediaLayoutResId);
        } else {
            LOG.warn("No mopubMediaLayoutResId. Keep on showing");
        }

        if (viewIds.iconImageViewResId != 0) {
            builder.iconImageId(viewIds.iconImageViewResId);
        } else {
            LOG.error("No iconImageViewResId");
            return null;
        }

        if (viewIds.callToActionViewResId != 0) {
            builder.callToActionId(viewIds.callToActionViewResId);
        } else {
            LOG.error("No callToActionViewResId");
            return null;
        }

        if (viewIds.titleViewResId != 0) {
            builder.titleId(viewIds.titleViewResId);
        } else {
            LOG.error("No titleViewResId");
            return null;
        }

        if (viewIds.shortDescViewResId != 0) {
            builder.textId(viewIds.shortDescViewResId);
        } else {
            LOG.warn("No shortDescViewResId. Keep on showing");
        }

        if (viewIds.adChoiceImageViewResId != 0) {
            builder.privacyInformationIconImageId(viewIds.adChoiceImageViewResId);
        } else {
            LOG.error("No adChoiceImageViewResId");
            return null;
        }

        return builder.build();
    }

    /**
     * Follows the same rules as createMediaViewBinder, with the cover image optional in place of
     * the media layout. It returns the unbuilt builder so registry factories can receive it, and
     * the builder is null when a required id is missing.
     */
    public final ViewBinder.Builder createViewBinderBuilder() {
        if (layoutRes == 0) {
            LOG.error("LayoutResId not set");
            return null;
        }

        final ViewIds viewIds = adConfig;
        final ViewBinder.Builder builder = new ViewBinder.Builder(layoutRes);

        if (viewIds.coverImageViewResId != 0) {
            builder.mainImageId(viewIds.coverImageViewResId);
        } else {
            LOG.warn("No coverImageViewResId. Keep on showing");
        }

        if (viewIds.iconImageViewResId != 0) {
            builder.iconImageId(viewIds.iconImageViewResId);
        } else {
            LOG.error("No iconImageViewResId");
            return null;
        }

        if (viewIds.callToActionViewResId != 0) {
            builder.callToActionId(viewIds.callToActionViewResId);
        } else {
            LOG.error("No callToActionViewResId");
            return null;
        }

        if (viewIds.titleViewResId != 0) {
            builder.titleId(viewIds.titleViewResId);
        } else {
            LOG.error("No titleViewResId");
            return null;
        }

        if (viewIds.shortDescViewResId != 0) {
            builder.textId(viewIds.shortDescViewResId);
        } else {
            LOG.warn("No shortDescViewResId. Keep on showing");
        }

        if (viewIds.adChoiceImageViewResId != 0) {
            builder.privacyInformationIconImageId(viewIds.adChoiceImageViewResId);
        } else {
            LOG.error("No adChoiceImageViewResId");
            return null;
        }

        return builder;
    }

    // Returns whether at least one renderer was registered
    public final boolean registerRenderers() {
        // Set to false only in the first block; every later block can only set it to true. For
        // example, with layoutRes 0 all three built-in renderers are null and the result is false
        // unless a registry factory returns a renderer.
        boolean registered;

        {
            final MoPubAdRenderer renderer = getAdmobAdRenderer();

            if (renderer != null) {
                mopubNative.registerAdRenderer(renderer);
                registered = true;
            } else {
                LOG.error("AdmobAdRenderer is null");
                registered = false;
            }
        }

        {
            final MoPubAdRenderer renderer = getVideoAdRenderer();

            if (renderer != null) {
                mopubNative.registerAdRenderer(renderer);
                registered = true;
            } else {
                LOG.error("NativeVideoAdRenderer is null");
            }
        }


        {
            final MoPubAdRenderer renderer = getStaticAdRenderer();

            if (renderer != null) {
                mopubNative.registerAdRenderer(renderer);
                registered = true;
            } else {
                LOG.error("StaticAdRenderer is null");
            }
        }

        final Iterator<MoPubAdRendererFactory> factoryIterator = MoPubRendererRegistry.getInstance().renderers.iterator();

        while (factoryIterator.hasNext()) {
            final MoPubAdRendererFactory adRendererFactory = factoryIterator.next();
            // A new builder is made for each factory call, so no two factories share one; it may
            // be null when required ids are missing.
            final MoPubAdRenderer renderer = adRendererFactory.createRenderer(layoutRes, createViewBinderBuilder(), adConfig, destroyed);

            if (renderer != null) {
                mopubNative.registerAdRenderer(renderer);
                registered = true;
            } else {
                LOG.error("adRendererCreator is null");
            }
        }

        // Registered every time, after all other renderers, and it never changes the returned
        // flag.
        mopubNative.registerAdRenderer(new MixNativeAdRenderer());

        return registered;
    }

    /**
     * Returns null when createViewBinderBuilder returns null; registerRenderers then logs the gap
     * and skips this renderer.
     */
    private MoPubStaticNativeAdRenderer getStaticAdRenderer() {
        MoPubStaticNativeAdRenderer adRenderer = null;
        final ViewBinder.Builder builder = createViewBinderBuilder();

        if (builder != null) {
            adRenderer = new MoPubStaticNativeAdRenderer(builder.build());
        }

        return adRenderer;
    }

    /**
     * The Google Play Services and video renderers follow the same media binder rules, but each
     * builds its own binder, so a missing required id drops both.
     */
    private GooglePlayServicesAdRenderer getAdmobAdRenderer() {
        GooglePlayServicesAdRenderer adRenderer = null;
        final MediaViewBinder mediaViewBinder = createMediaViewBinder();

        if (mediaViewBinder != null) {
            adRenderer = new GooglePlayServicesAdRenderer(mediaViewBinder);
        }

        return adRenderer;
    }

    private MoPubVideoNativeAdRenderer getVideoAdRenderer() {
        MoPubVideoNativeAdRenderer adRenderer = null;
        final MediaViewBinder mediaViewBinder = createMediaViewBinder();

        if (mediaViewBinder != null) {
            adRenderer = new MoPubVideoNativeAdRenderer(mediaViewBinder);
        }

        return adRenderer;
    }

    @Override
    public long getMaxRequestTimeout() {
        return 60_000L;
    }

    @Override
    public boolean isLoadDeferred() {
        return true;
    }

    @Override
    public long getTimeoutPeriod() {
        return 3_600_000L;
    }

    @Override
    public NativeAdData getNativeAdData() {
        // No NativeAdData is exposed; asset views are filled by the registered renderers instead.
        return null;
    }

    @Override
    public boolean hasCoverImage() {
        return false;
    }

    @Override
    public View createAdView(Context context, ViewHolder viewHolder) {
        // Four paths follow: not loaded returns null; a mix event returns its view; no nativeAd
        // returns null; otherwise the NativeAd is rendered and adjusted below.
        if (!isLoaded) {
            LOG.info("Not fetched, cancel registerViewForInteraction");
            return null;
        }

        if (mixNativeEvent != null) {
            // On this path providerCallback.onAdShown is not called, and the mix event is told it
            // was shown only when it returned a view.
            View view = mixNativeEvent.createAdView(context, null);

            if (view != null) {
                mixNativeEvent.onAdShown();
            }

            return view;
        }

        if (nativeAd == null) {
            return null;
        }

        // Renders the ad the same way MoPub's AdapterHelper does
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkArgument(true, "start position must be non-negative");
        Preconditions.checkArgument(true, "interval must be at least 2");
        // If the weak reference yields null, a bare View on the application context is returned in
        // place of a rendered ad.
        WeakReference<Context> contextReference = new WeakReference<>(context);
        Context applicationContext = context.getApplicationContext();
        NativeAd ad = nativeAd;
        new ViewBinder.Builder(0).build();
        Context referencedContext = contextReference.get();

        View view;
        if (referencedContext == null) {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM,
                    "Weak reference to Context in AdapterHelper became null. Returning empty view.");
            view = new View(applicationContext);
        } else {
            // Renders nativeAd with the renderer that was chosen for it, with no view to reuse and
            // no parent.
            view = NativeAdViewHelper.getAdView(null, null, referencedContext, ad);
        }

        if (view != null) {
            final int mediaViewResId = adConfig.mopubMediaLayoutResId;

            // An id of 0 means the layout has no media container, so no adjustment is made.
            if (mediaViewResId > 0) {
                // The cast requires the id to name a ViewGroup in the rendered layout. The
                // expected nesting is container, then the layout's own media view, then the SDK's
                // media view as that view's first child.
                ViewGroup mediaContainerView = (ViewGroup) view.findViewById(mediaViewResId);
                if (mediaContainerView != null && mediaContainerView.getChildCount() > 0) {
                    View mediaViewInXml = mediaContainerView.getChildAt(0);

                    if ((mediaViewInXml instanceof  ViewGroup) && ((ViewGroup)mediaViewInXml).getChildCount() > 0) {
                        ViewGroup.LayoutParams layoutParams = mediaViewInXml.getLayoutParams();

                        // Centring applies only when the layout's media view sits in a
                        // RelativeLayout.
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                        }

                        View mediaViewSdk = ((ViewGroup)mediaViewInXml).getChildAt(0);

                        // An SDK image media view is cropped to fill its box rather than scaled to
                        // fit.
                        if (mediaViewSdk instanceof ImageView) {
                            ((ImageView) mediaViewSdk).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }
            }
        }

        if (view != null) {  // View already exsit.
            //We try make privacy view gone, when render is failed.
            final int privacyViewResId = adConfig.adChoiceImageViewResId;

            if (privacyViewResId > 0) {
                // The cast requires the privacy id to name an ImageView.
                ImageView privacyView = (ImageView) view.findViewById(privacyViewResId);

                if (privacyView != null) {
                    Drawable drawable = privacyView.getDrawable();

                    if (drawable == null) {
                        //No Adapter put Bitmap or Drawable into it.
                        privacyView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Called on the NativeAd path whenever it is reached, even if the rendered view is null.
        providerCallback.onAdShown();
        return view;
    }
}
