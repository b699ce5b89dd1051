/*
 * Holds one Area and, when run, adds it to the color-fill dialog's image view through addArea.
 */
package app.fill.dialog;

import app.model.artwork.Area;

public class ItemAddRunnable implements Runnable {
    public final ColorFillDialog fragment;
    public final Area item;

    public ItemAddRunnable(ColorFillDialog colorFillDialog, Area area) {
        this.fragment = colorFillDialog;
        this.item = area;
    }

    private void handleRun() {
        ColorFillDialog.getImageView(this.fragment).addArea(this.item);
    }

    @Override
    public void run() {
        handleRun();
    }

}
