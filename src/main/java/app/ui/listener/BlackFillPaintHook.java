/*
 * SVG element hook that turns filled paths whose id is "0_0_0" opaque black and leaves every other
 * path's paint untouched; the start, end and ignored-path callbacks do nothing, and the activity
 * passed to the constructor is not kept.
 */
package app.ui.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

public class BlackFillPaintHook implements lib.svg.SvgElementListener {

    public BlackFillPaintHook(BigImageShowActivity bigImageShowActivity) {
    }

    @Override
    public <T> T onPath(@Nullable String str, @NonNull T t, @Nullable RectF rectF, @NonNull Canvas canvas, @Nullable RectF rectF2, @Nullable Paint paint) {
        // The id and the paint must both be present and the paint must already be a fill, so
        // stroke paints keep their colour.
        if ((str != null && paint != null) && paint.getStyle() == Paint.Style.FILL && "0_0_0".equals(str)) {
            // -16777216 is 0xFF000000, opaque black.
            paint.setColor(-16777216);
            paint.setStyle(Paint.Style.FILL);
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
