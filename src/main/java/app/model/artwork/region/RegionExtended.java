/*
 * Region record that adds one extra string to the common fields.
 */
package app.model.artwork.region;

public class RegionExtended extends RegionBase {

    public String extra;

    public RegionExtended(int regionId, String name, String summary, String detail, String footer, String extra) {
        super(regionId, name, summary, detail, footer);
        this.extra = extra;
    }

}
