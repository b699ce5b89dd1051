/*
 * Region record that adds a color code, color name, hex value, tag and two extra strings to the
 * common fields.
 */
package app.model.artwork.region;

public class RegionDetailed extends RegionBase {

    public String tag;
    public String extraA;
    public String hexValue;
    public String extraB;
    public String colorCode;
    public String colorName;

    /**
     * The argument order differs from the field order: code goes to colorCode, label to colorName
     * and colorVal to hexValue, and extraB comes before extraA.
     */
    public RegionDetailed(int regionId, String name, String code, String label, String colorVal, String tag, String extraB, String extraA, String summary, String detail, String footer) {
        super(regionId, name, summary, detail, footer);
        this.colorCode = code;
        this.colorName = label;
        this.hexValue = colorVal;
        this.extraA = extraA;
        this.extraB = extraB;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getColorCode() {
        return colorCode;
    }
}
