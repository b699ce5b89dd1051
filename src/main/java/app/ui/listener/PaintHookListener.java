/*
 * SVG element hook used while saving colouring progress. For each filled path it picks a paint
 * colour from the save task's painted areas and fill style. Painted regions, paths labelled
 * "0_0_0" and every other region therefore render differently.
 */
package app.ui.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import app.model.artwork.Area;

import java.util.concurrent.CopyOnWriteArrayList;

public class PaintHookListener implements lib.svg.SvgElementListener {

	public final ColorFillActivity.SaveProgressTask host;

	public PaintHookListener(ColorFillActivity.SaveProgressTask saveProgressTask) {
		this.host = saveProgressTask;
	}

	@Override
	public <T> T onPath(@Nullable String str, @NonNull T t, @Nullable RectF rectF, @NonNull Canvas canvas, @Nullable RectF rectF2, @Nullable Paint paint) {
		// Paths with no id or no paint, and non-fill paints, keep their colour.
		if (!(str == null || paint == null || paint.getStyle() != Paint.Style.FILL)) {
			// A path whose id matches an area label counts as painted; with fill style 1 it
			// becomes transparent (colour 0), so the bottom bitmap that SaveImageCallback layers
			// beneath shows through; otherwise its colour is kept.
			for (Area area : (CopyOnWriteArrayList<Area>) ColorFillActivity.SaveProgressTask.getAreas(host)) {
				if (area.label.equals(str)) {
					if (ColorFillActivity.SaveProgressTask.getFillStyle(host) == 1) {
						paint.setColor(0);
					}
					return t;
				}
			}
			// Unpainted paths labelled "0_0_0" become opaque black (0xFF000000).
			if ("0_0_0".equals(str)) {
				paint.setColor(-16777216);
				paint.setStyle(Paint.Style.FILL);
				return t;
			}
			// Every other unpainted filled path becomes opaque white, since -1 is 0xFFFFFFFF.
			paint.setColor(-1);
		}
		return t;
	}

	@Override
	public <T> void onPathIgnored(@Nullable String str, @NonNull T t, @NonNull Canvas canvas, @Nullable Paint paint) {
	}

	@Override
	public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF rectF) {
	}

	@Override
	public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF rectF) {
	}
}
