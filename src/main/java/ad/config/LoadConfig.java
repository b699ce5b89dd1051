/*
 * Describes an ad unit's loading strategy: how many line items load at once, whether ordering
 * favours time or eCPM, and serial, parallel or shuffle loading. Defaults are 1, TIME and SERIAL,
 * which remain when the server sends no mediation block. Equality and hashing use all three
 * values, with priority compared through its numeric code.
 */
package ad.config;

import java.util.Arrays;

public class LoadConfig {
    public enum Priority {
        /**
         * The numeric values are the server's "priority" codes that AdUnitConfig.fromJson maps
         * onto these constants.
         */
        TIME(1), ECPM(2);

        public int value;
        Priority(int value) {
            this.value = value;
        }
    }

    public enum LoadMode {
        SERIAL, PARALLEL, SHUFFLE;

        public String getModeName() {
            switch (this) {
                case SERIAL:
                    return "Serial Mode";
                case PARALLEL:
                    return "Parallel Mode";
                case SHUFFLE:
                    return "Shuffle Mode";
            }
            return "";
        }
    }

    public int parallelCount = 1;
    public Priority priority = Priority.TIME;
    public LoadMode loadMode = LoadMode.SERIAL;


    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != LoadConfig.class) {
            return false;
        }
        LoadConfig other = (LoadConfig)o;
        return (this.parallelCount == other.parallelCount
                && this.priority.value == other.priority.value
                && this.loadMode == other.loadMode);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{parallelCount, priority.value, loadMode});
    }

    @Override
    public String toString() {
        return new StringBuilder("loadMode is ").append(loadMode.name())
                .append(", parallelCount is ").append(parallelCount)
                .append(", priority is ").append(priority.name()).toString();
    }
}
