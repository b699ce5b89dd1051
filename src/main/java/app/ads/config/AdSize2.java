package app.ads.config;

/**
 * The size of an ad slot, in dp, as the ad config gives it ("AdSize": "width,height").
 */
public class AdSize2 {
    public int width;
    public int height;

    public AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }
}
