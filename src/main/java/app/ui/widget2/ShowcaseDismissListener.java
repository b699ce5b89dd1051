/*
 * Click handler that dismisses a ShowcaseView, passing the Activity captured when the handler was
 * built; the clicked view is not used.
 */
package app.ui.widget2;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.ui.view.ShowcaseView;

public class ShowcaseDismissListener implements View.OnClickListener {

    public final ShowcaseView showcaseView;
    public final Activity activity;

    public ShowcaseDismissListener(ShowcaseView showcaseView, Activity activity) {
        this.showcaseView = showcaseView;
        this.activity = activity;
    }

    /**
     * 点击事件，隐藏showcase
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        showcaseView.dismiss(activity);
    }
}
