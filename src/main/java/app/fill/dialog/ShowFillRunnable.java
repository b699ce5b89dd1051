/*
 * Posted step that adds one Area to the FinishedFillFragment's zoom view when it runs; each
 * instance carries exactly one area.
 */
package app.fill.dialog;

import app.model.artwork.Area;

public class ShowFillRunnable implements Runnable {
    public final FinishedFillFragment owner;
    public final Area item;

    public ShowFillRunnable(FinishedFillFragment fragment, Area area) {
        this.owner = fragment;
        this.item = area;
    }

    @Override
    public void run() {
        FinishedFillFragment.getZoomView(owner).addArea(item);
    }
}
