/*
 * When the indicator animation ends, stores the target tab as selectedPosition and resets
 * selectionOffset to 0, so the strip rests exactly on that tab. A cancelled animator also reaches
 * onAnimationEnd, so cancelling still commits the position.
 */
package app.ui.widget2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.ui.view.CustomTabLayout;

public class TabIndicatorEndListener extends AnimatorListenerAdapter {
    public final CustomTabLayout.TabStrip indicator;
    public final int position;

    public TabIndicatorEndListener(CustomTabLayout.TabStrip indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        indicator.selectedPosition = position;
        indicator.selectionOffset = 0.0f;
    }
}
