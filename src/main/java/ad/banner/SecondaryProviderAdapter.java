/*
 * Adapter factory that passes each line item to its loader's createAd, leaving the choice of
 * adapter, or null, to the loader.
 */
package ad.banner;

import ad.config.LineItem;
import ad.model.AdAdapter;
import ad.provider.AdapterFactory;

public class SecondaryProviderAdapter implements AdapterFactory {
    public final AdUnitLoader ctl;

    public SecondaryProviderAdapter(AdUnitLoader ctl) {this.ctl = ctl;}

    @Override
    public AdAdapter createAdapter(LineItem lineItem) {
        return ctl.createAd(lineItem);
    }
}
