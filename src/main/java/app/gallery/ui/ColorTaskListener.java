/*
 * Callback that links a FinishedColorsTask back to its list fragment; its pre-load hook does
 * nothing.
 */
package app.gallery.ui;

public class ColorTaskListener implements ColorListFragment.FinishedColorsTask.FinishedColorsCallback {
    public final ColorListFragment listFragment;

    public ColorTaskListener(ColorListFragment colorListFragment) {
        this.listFragment = colorListFragment;
    }

    public void onPreLoad() {
    }

}
