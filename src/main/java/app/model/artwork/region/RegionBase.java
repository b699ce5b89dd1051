/*
 * Common fields for region records: an id, a name and three text parts, set once by the
 * constructor and public afterwards.
 */
package app.model.artwork.region;

public abstract class RegionBase {
    public int regionId;
    public String name;
    public String summary;
    public String detail;
    public String footer;

    public RegionBase(int regionId, String name, String summary, String detail, String footer) {
        this.regionId = regionId;
        this.name = name;
        this.summary = summary;
        this.detail = detail;
        this.footer = footer;
    }

}
