package ad.mediation.controller;

public final class AdDefaults {
    /**
     * Resource id of the array of ad vendors that are disabled by default.
     */
    public static final int default_disabled_ad_vendors = 2130903040;
}
