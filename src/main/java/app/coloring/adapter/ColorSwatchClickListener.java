/*
 * Handles a tap on a palette swatch. It moves the adapter's selection to the tapped holder and
 * rebinds both the previous and the new positions. When a listener is set and the position is
 * valid, it selects that color in ColorFillActivity and highlights its areas in the zoom view. The
 * adapter's listener is cast to ColorFillCallbackListener to reach the activity. Time spent is
 * logged under the DURATION tag.
 */
package app.coloring.adapter;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.model.artwork.ColorFillIndex;
import app.ui.listener.ColorFillCallbackListener;
import app.util2.AppPrefs;

public class ColorSwatchClickListener implements View.OnClickListener {

    public final ColorPaletteAdapter.PaletteViewHolder holder;
    private final ColorPaletteAdapter adapter;

    public ColorSwatchClickListener(
            ColorPaletteAdapter.PaletteViewHolder holder,
            ColorPaletteAdapter adapter
    ) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The old position is rebound first to clear its ring; the new one is rebound after
        // selectedPosition changes so its ring is drawn.
        adapter.notifyItemChanged(adapter.selectedPosition);
        // getAdapterPosition returns -1 (NO_POSITION) while the holder has no valid position,
        // which the check below excludes.
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
        long s = SystemClock.elapsedRealtime();
        if (
            adapter.listener != null &&
            adapter.selectedPosition != -1
        ) {
            ColorFillIndex colorFillIndex =
                adapter.palette.groups.get(
                    adapter.selectedPosition
                );
            ColorFillCallbackListener callback = (ColorFillCallbackListener) adapter.listener;
            // In debug mode the chosen color is shown in hex, e.g. 0xFF3366CC appears as ff3366cc.
            if (AppPrefs.isDebugModeEnabled(callback.activity.getContext())) {
                Toast.makeText(
                    callback.activity.getContext(),
                    Integer.toHexString(colorFillIndex.color),
                    Toast.LENGTH_SHORT
                ).show();
            }
            // The first-click flag is cleared on the first swatch tap, and the zoom view is told
            // about it once.
            if (ColorFillActivity.isFirstColorClick(callback.activity)) {
                ColorFillActivity.setFirstColorClick(callback.activity, false);
                ColorFillActivity.getZoomImageView(callback.activity).setFirstClickItem(true);
            }
            ColorFillActivity.logger.debug(
                "clicked color index color:" + Integer.toHexString(colorFillIndex.color)
            );
            ColorFillActivity.selectColorIndex(callback.activity, colorFillIndex);
            ColorFillActivity.getZoomImageView(callback.activity).setSelectedAreas(colorFillIndex.areaList);
        }
        long e = SystemClock.elapsedRealtime();
        long t = e - s;
        // 时间
        float timeUsed = t / 1000.0F;
        Log.w("DURATION", "====> timeUsed: " + timeUsed + "s");
    }

}
