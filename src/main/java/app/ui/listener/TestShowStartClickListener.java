/*
 * Start button handler that begins playback of the recorded fills, but only when at least one
 * record exists.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.TestShowActivity;

/**
 * 开始视频
 */
public class TestShowStartClickListener implements View.OnClickListener {

    public final TestShowActivity activity;

    public TestShowStartClickListener(TestShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check has to come first, because calling size() on null would throw.
        if (TestShowActivity.getFillRecords(activity) != null && TestShowActivity.getFillRecords(activity).size() > 0) {
            TestShowActivity.startPlayback(activity, TestShowActivity.getFillRecords(activity));
        }
    }

}
