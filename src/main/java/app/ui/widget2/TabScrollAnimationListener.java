/*
 * Scrolls the tab layout sideways to each animated value, keeping the vertical scroll at 0. The
 * animator must produce Integer values, because getAnimatedValue is cast to Integer.
 */
package app.ui.widget2;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.view.CustomTabLayout;

public class TabScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CustomTabLayout tabLayout;

    public TabScrollAnimationListener(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        tabLayout.scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
    }
}
