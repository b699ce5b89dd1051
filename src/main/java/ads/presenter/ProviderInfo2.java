/*
 * Holds one configured ad provider: its raw provider string, name and remote config, plus the
 * vendor and ad type split out of the provider string. MoPubAdapter.createProvider switches on
 * adTypeName to choose which kind of provider to build.
 */
package ads.presenter;

import app.base.TagLogger;
import app.remote.config.ConfigObject;
import app.log.LogHelper;

public class ProviderInfo2 {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    public String provider;

    public String vendor;
    public String adTypeName;
    public String name;
    public ConfigObject config;

    public ProviderInfo2(String provider, String name, ConfigObject config) {
        this.name = name;
        this.provider = provider;
        this.config = config;

        // The provider string has the form "Vendor-AdType"
        String [] providerParts = this.provider.split("-");
        // With no dash, as in "Mopub", vendor and adTypeName stay null after the error is logged.
        if(providerParts.length <= 1) {
            logger.error(LogHelper.newMessage("ProviderStr is in wrong format. Provider: ").append(this.provider).toString());
            return;
        }

        // "Mopub - Banner" gives vendor "Mopub" and type "Banner" after trimming, and any parts
        // after a second dash are ignored.
        vendor = providerParts[0].trim();
        adTypeName = providerParts[1].trim();
    }


    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return LogHelper.appendWrapped(new StringBuilder().append(provider).append("["), name, "]");
    }
}
