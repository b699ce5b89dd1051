/*
 * Carries one picture's record between components as a Parcelable. writeToParcel and the Parcel
 * constructor move the same sixteen fields in the same order, and the CREATOR field hands that
 * reading to ColorFillInfoCreator. The three plain constructors each set a different subset of the
 * listing fields, and the progress fields stay at their defaults unless assigned directly.
 */
package com.rennonix.paintist.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.artwork.ColorFillInfoCreator;

/**
 * One picture of the lists: its id (the resource identifier, also the file and database key), its
 * type (0 = SVG only, 1 = SVG over a bottom PNG), the list flags and the picture's URLs under the
 * list's resource base URL, plus the progress read from the database (points filled of the total).
 */
public class ColorFillInfo implements Parcelable {
    /**
     * Android finds a Parcelable's creator through a public static field with exactly this name,
     * so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<ColorFillInfo> CREATOR = new ColorFillInfoCreator();

    public String id;
    public int sourceType;
    public boolean isHot;
    public boolean isNew;
    public boolean needUnlock;
    public boolean useAltThumbnail;
    /** publish time, "yyyy-MM-dd" */
    public String date;
    /** &lt;id&gt;_draft.png */
    public String thumbnailUrl;
    /** &lt;id&gt;.svg */
    public String fillPath;
    /** &lt;id&gt;_bottom.png */
    public String bottomUrl;
    /** &lt;id&gt;_color_thumb.png */
    public String altThumbnailUrl;
    /**
     * No constructor but the Parcel one sets the progress fields, so a new record starts at 0 of 0
     * points, not finished, with badge 0.
     */
    public int pointCount;
    public int totalCount;
    public boolean finished;
    public boolean bonus;
    public int badgeType;

    public ColorFillInfo(String id, int sourceType, boolean isHot, boolean isNew, boolean needUnlock,
                         boolean useAltThumbnail, String date, String name, String thumbnailUrl,
                         String fillPath, String bottomUrl, String altThumbnailUrl) {
        this.id = id;
        this.sourceType = sourceType;
        this.isHot = isHot;
        this.isNew = isNew;
        this.needUnlock = needUnlock;
        this.useAltThumbnail = useAltThumbnail;
        this.date = date;
        this.thumbnailUrl = thumbnailUrl;
        this.fillPath = fillPath;
        this.bottomUrl = bottomUrl;
        this.altThumbnailUrl = altThumbnailUrl;
    }

    /**
     * Every URL and the date stay null and the other flags false; only id, type and the unlock
     * flag are known.
     */
    public ColorFillInfo(String id, int sourceType, boolean needUnlock) {
        this.id = id;
        this.sourceType = sourceType;
        this.needUnlock = needUnlock;
    }

    /**
     * The flags stay false, and the date and the alternative thumbnail stay null.
     */
    public ColorFillInfo(String id, int sourceType, String thumbnailUrl, String fillPath, String bottomUrl) {
        this.id = id;
        this.sourceType = sourceType;
        this.thumbnailUrl = thumbnailUrl;
        this.fillPath = fillPath;
        this.bottomUrl = bottomUrl;
    }

    /**
     * Reads must follow writeToParcel field for field: reading an int where a byte was written
     * shifts every later field. Booleans travel as one byte each, and any nonzero byte reads as
     * true.
     */
    public ColorFillInfo(Parcel in) {
        id = in.readString();
        sourceType = in.readInt();
        isHot = in.readByte() != 0;
        isNew = in.readByte() != 0;
        needUnlock = in.readByte() != 0;
        useAltThumbnail = in.readByte() != 0;
        date = in.readString();
        thumbnailUrl = in.readString();
        fillPath = in.readString();
        bottomUrl = in.readString();
        altThumbnailUrl = in.readString();
        pointCount = in.readInt();
        totalCount = in.readInt();
        finished = in.readByte() != 0;
        bonus = in.readByte() != 0;
        badgeType = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeInt(sourceType);
        out.writeByte((byte) (isHot ? 1 : 0));
        out.writeByte((byte) (isNew ? 1 : 0));
        out.writeByte((byte) (needUnlock ? 1 : 0));
        out.writeByte((byte) (useAltThumbnail ? 1 : 0));
        out.writeString(date);
        out.writeString(thumbnailUrl);
        out.writeString(fillPath);
        out.writeString(bottomUrl);
        out.writeString(altThumbnailUrl);
        out.writeInt(pointCount);
        out.writeInt(totalCount);
        out.writeByte((byte) (finished ? 1 : 0));
        out.writeByte((byte) (bonus ? 1 : 0));
        out.writeInt(badgeType);
    }

    @Override
    public String toString() {
        // Only id, type and progress are printed; URLs and flags are left out.
        return "ColorFillInfo{id=" + id + ", sourceType=" + sourceType + ", pointCount=" + pointCount
                + ", totalCount=" + totalCount + "}";
    }
}
