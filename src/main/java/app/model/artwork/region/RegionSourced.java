/*
 * Holds one banner page as plain public data: the title and subtitle texts with their colour
 * strings, a cover image URL, and the name, type and path of the picture it opens. The remaining
 * texts are kept by RegionBase. Only title, subtitle and cover have getters; the other fields are
 * read directly.
 */
package app.model.artwork.region;

/**
 * A type-3 banner page: title and subtitle with their colours, a cover image, and the picture it
 * opens (id, type and SVG URL).
 */
public class RegionSourced extends RegionBase {
    public String title;
    public String titleColor;
    public String titleShadowColor;
    public String subtitle;
    public String subtitleColor;
    public String subtitleShadowColor;
    public String coverUrl;
    public String fillName;
    public int fillType;
    public String fillPath;

    public RegionSourced(int regionId, String name, String title, String titleColor, String titleShadowColor,
                         String subtitle, String subtitleColor, String subtitleShadowColor, String coverUrl,
                         String fillName, int fillType, String fillPath, String summary, String detail, String footer) {
        // regionId, name, summary, detail and footer go to RegionBase. All values are stored as
        // given, with no checks or defaults.
        super(regionId, name, summary, detail, footer);
        this.title = title;
        this.titleColor = titleColor;
        this.titleShadowColor = titleShadowColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.subtitleShadowColor = subtitleShadowColor;
        this.coverUrl = coverUrl;
        this.fillName = fillName;
        this.fillType = fillType;
        this.fillPath = fillPath;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
