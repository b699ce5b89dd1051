/*
 * Runnable that adds one captured area to the test activity's zoom view when it runs.
 */
package app.ui.listener;

import app.model.artwork.Area;

import com.rennonix.paintist.main.ui.activity.TestShowActivity;

public class TestShowAddAreaTask implements Runnable {

    public final TestShowActivity activity;
    public final Area area;

    public TestShowAddAreaTask(TestShowActivity activity, Area area) {
        this.activity = activity;
        this.area = area;
    }

    @Override
    public void run() {
        TestShowActivity.getZoomImageView(activity).addArea(area);
    }

}
