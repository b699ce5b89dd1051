/*
 * Shows the progress label and fills it with the activity's progress as a whole-number percent.
 */
package app.ui.listener;

import android.widget.TextView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 进度文字显示
 */
public class ColorFillProgressTextUpdater implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillProgressTextUpdater(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ColorFillActivity.setProgressTextVisible(activity, true);
        TextView progressText = ColorFillActivity.getProgressText(activity);
        // The fraction is scaled by 100 and truncated, so 0.456 shows as 45, not 46.
        progressText.setText(activity.getString(R.string.jn, (int) (ColorFillActivity.getProgressFraction(activity) * 100)));
    }

}
