/*
 * Value holder for counts of unfinished, finished and total pictures, with a toString for logging.
 */
package app.model.artwork;

import androidx.annotation.NonNull;

public class ArtworkFinishInfo {

    /**
     * pics unfinished
     */
    public int unfinished;
    /**
     * pics finished
     */
    public int finished;

    /**
     * total pics
     */
    public int total;

    /**
     * Stores the three counts exactly as given; nothing checks that finished plus unfinished
     * equals total.
     */
    public ArtworkFinishInfo(int unfinished, int finished, int total) {
        this.unfinished = unfinished;
        this.finished = finished;
        this.total = total;
    }

    @NonNull
    @Override
    public String toString() {
        return "ArtworkFinishInfo{" +
                "unfinished=" + unfinished +
                ", finished=" + finished +
                ", total=" + total +
                '}';
    }
}
