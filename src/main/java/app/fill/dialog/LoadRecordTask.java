/*
 * One delayed step of the progress replay. When it runs on the handler, it adds a single recorded
 * area to the fragment's zoom view.
 */
package app.fill.dialog;

import app.model.artwork.Area;

public class LoadRecordTask implements Runnable {
    public final UnfinishedFillFragment owner;
    public final Area area;

    public LoadRecordTask(UnfinishedFillFragment fragment, Area unit) {
        owner = fragment;
        area = unit;
    }

    public void run() {
        UnfinishedFillFragment.getZoomView(owner).addArea(area);
    }
}
