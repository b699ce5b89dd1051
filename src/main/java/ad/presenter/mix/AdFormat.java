/*
 * Lists the ad formats, pairing each with a display-name string; NativeAndBanner's display name
 * differs from its constant name.
 */
package ad.presenter.mix;

public enum AdFormat {
    NativeAndBanner("NativeBanner"),

    Interstitial("Interstitial"),

    RewardedVideo("RewardedVideo"),

    Splash("Splash"),

    AppWall("AppWall");


    public String displayName;

    AdFormat(String displayName) {
        this.displayName = displayName;
    }
}
