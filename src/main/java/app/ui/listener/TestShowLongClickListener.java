/*
 * Long-press handler on the colour-fill screen that opens TestShowActivity with the current colour
 * fill info as the "info" extra.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.TestShowActivity;

public class TestShowLongClickListener implements View.OnLongClickListener {

	public final ColorFillActivity activity;

	public TestShowLongClickListener(ColorFillActivity colorFillActivity) {
		this.activity = colorFillActivity;
	}

	@Override
	public boolean onLongClick(View view) {
		Intent intent = new Intent(activity, TestShowActivity.class);
		intent.putExtra("info", ColorFillActivity.getColorFillInfo(activity));
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(268435456);
		activity.startActivity(intent);
		// Returning false leaves the long press unconsumed, so other handling of the event can
		// still run.
		return false;
	}
}
