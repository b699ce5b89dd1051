/*
 * Passes an SvgLoadTask's callbacks on to ColorFillDialog. On start, it stores the root layout's
 * measured height as the dialog height, hides the image view and shows the progress bar. On load,
 * it hands the icon, bitmap, fill group and areas to ColorFillDialog.showFillResult. onFailed does
 * nothing, so the views keep the state onStart gave them.
 */
package app.fill.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.PositionedIcon;
import app.share.SvgLoadTask;

public class GalleryLoadListener implements SvgLoadTask.SvgLoadListener{
    public final ColorFillDialog fragment;

    public GalleryLoadListener(ColorFillDialog colorFillDialog) {
        this.fragment = colorFillDialog;
    }

    /**
     * The boolean and the two ints from the loader are not forwarded; only the icon, drawable,
     * group and area list reach showFillResult.
     */
    private void handleLoaded(boolean z, PositionedIcon positionedIcon, BitmapDrawable bitmapDrawable, ColorFillGroup colorFillGroup, CopyOnWriteArrayList<Area> copyOnWriteArrayList, int i, int i2) {
        ColorFillDialog.showFillResult(this.fragment, positionedIcon, bitmapDrawable, colorFillGroup, copyOnWriteArrayList);
    }

    private void handleStart() {
        // The height comes from the root layout's last measure pass and is stored before any
        // visibility changes below.
        ColorFillDialog.setHeight(this.fragment, ColorFillDialog.getRootLayout(this.fragment).getMeasuredHeight());
        // INVISIBLE rather than GONE keeps the image's slot in the layout while the progress bar
        // shows.
        ColorFillDialog.getImageView(this.fragment).setVisibility(View.INVISIBLE);
        ColorFillDialog.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded(boolean z, PositionedIcon positionedIcon, BitmapDrawable bitmapDrawable, ColorFillGroup colorFillGroup, CopyOnWriteArrayList<Area> copyOnWriteArrayList, int i, int i2) {
        handleLoaded(z, positionedIcon, bitmapDrawable, colorFillGroup, copyOnWriteArrayList, i, i2);
    }

    @Override
    public void onStart() {
        handleStart();
    }

}
