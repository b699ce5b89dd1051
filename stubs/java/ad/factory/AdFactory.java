/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.factory;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.config.LineItem;
import ad.model.AdAdapter;

/** Makes a line item's network adapter: the class the server names ("network.class"), built with (Context, ILineItem), or (Context, ILineItem, listener) for the older bases. */
public class AdFactory {
    public static AdAdapter create(Context context, LineItem lineItem) {
        try {
            Class<?> adapterClass = Class.forName(lineItem.networkClass);
            for (Constructor<?> constructor : adapterClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // The older custom.base adapters also take their listener; the SDK's forwarder stands for it.
                if (types.length == 3 && types[0] == Context.class && types[1] == ILineItem.class) {
                    return (AdAdapter) constructor.newInstance(context, lineItem, null);
                }
            }
            return (AdAdapter) adapterClass.getConstructor(Context.class, ILineItem.class).newInstance(context, lineItem);
        } catch (Exception | Error e) {
            LogUtil.e("AdFactory", "Create Adapter Failed: " + lineItem.networkClass + ", Do You Add Related SDK?", e);
            return null;
        }
    }
}
