/*
 * Value type for a seed point with a length, with equals and hashCode so it can serve as a set or
 * map key.
 */
package app.model.artwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeedInfo {
    public int seedX;
    public int seedY;
    public int length;

    public SeedInfo(int seedX, int seedY, int length) {
        this.seedX = seedX;
        this.seedY = seedY;
        this.length = length;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a SeedInfo.
        if (obj == null || SeedInfo.class != obj.getClass()) {
            return false;
        }
        SeedInfo seedInfo = (SeedInfo) obj;
        if (seedX != seedInfo.seedX) {
            return false;
        }

        if (seedY != seedInfo.seedY) {
            return false;
        }

        // The length is not compared, so two seeds at the same point are equal whatever their
        // lengths are.
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the coordinates, to match equals. Seed (2, 5) gives 31*2+5 = 67.
        return 31 * seedX + seedY;
    }

    @NonNull
    @Override
    public String toString() {
        return "SeedInfo{" +
                "x=" + seedX +
                ", y=" + seedY +
                ", len=" + length +
                '}';
    }
}
