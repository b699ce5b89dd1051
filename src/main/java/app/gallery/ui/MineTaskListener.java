/*
 * Callback that links an UnfinishedColorsTask back to its list fragment; its pre-load hook does
 * nothing.
 */
package app.gallery.ui;

public class MineTaskListener implements ColorListFragment.UnfinishedColorsTask.UnfinishedColorsCallback {
    public final ColorListFragment listFragment;

    public MineTaskListener(ColorListFragment colorListFragment) {
        this.listFragment = colorListFragment;
    }

    public void onPreLoad() {
    }

}
