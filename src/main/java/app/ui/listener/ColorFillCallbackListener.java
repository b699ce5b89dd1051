/*
 * Colour-select listener for the palette adapter that only holds the ColorFillActivity it was
 * created for and overrides no callbacks in this class.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.coloring.adapter.ColorPaletteAdapter;

public class ColorFillCallbackListener implements ColorPaletteAdapter.OnColorSelectListener {

	public final ColorFillActivity activity;

	public ColorFillCallbackListener(ColorFillActivity colorFillActivity) {
		this.activity = colorFillActivity;
	}
}
