package ads.mopub;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.ViewBinder;

import ads.presenter.ViewIds;

/**
 * Creates the MoPub renderer for a native ad layout.
 */
public abstract class MoPubAdRendererFactory {


    public abstract MoPubAdRenderer createRenderer(int layoutId, ViewBinder.Builder builder, ViewIds viewIds, boolean isOnly2To3);

}
