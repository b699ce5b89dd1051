/*
 * AppBarLayout behaviour that, on each nested pre-scroll from a NestedWebView, compares the web
 * view's screen position with a header view. It then tells the web view, through
 * updateScrollDirection and with the scroll's dy, whether the header is still in view. The header
 * is found once and cached: the first Toolbar found depth-first in the app bar, or else the app
 * bar's first child. For targets of any other type, only the default AppBarLayout pre-scroll
 * handling runs.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NestedWebViewAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Cached header, found lazily on the first pre-scroll and then kept for the lifetime of this
     * behaviour.
     */
    public View mHeaderView;

    public NestedWebViewAppBarLayoutBehavior() {
    }

    public NestedWebViewAppBarLayoutBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (target instanceof NestedWebView) {
            // 查找Toolbar
            if (mHeaderView == null) {
                mHeaderView = findToolbar(child);
                if (mHeaderView == null) {
                    if (child.getChildCount() > 0) {
                        mHeaderView = child.getChildAt(0);
                    }
                    if (mHeaderView == null) {
                        // An app bar with no children and no Toolbar leaves nothing to compare
                        // with, so the pre-scroll returns without the default handling.
                        return;
                    }
                }
            }

            int[] headerLocation = new int[2];
            mHeaderView.getLocationOnScreen(headerLocation);
            int[] targetLocation = new int[2];
            target.getLocationOnScreen(targetLocation);
            int headerTop = headerLocation[1];
            int headerBottom = headerTop + mHeaderView.getHeight();
            int[] appBarLocation = new int[2];
            int targetY = targetLocation[1];

            child.getLocationOnScreen(appBarLocation);

            NestedWebView webViewTarget = (NestedWebView) target;
            // True when the web view's top is at or above the header's bottom on screen. E.g.
            // header top 0 and height 56 give bottom 56, so a web view at 56 counts as under the
            // header and one at 200 does not.
            if (targetY <= headerBottom) {
                webViewTarget.updateScrollDirection(true, dy);
            } else {
                webViewTarget.updateScrollDirection(false, dy);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    /**
     * Depth-first search that returns the first Toolbar found, checking each child before
     * descending into it; returns null if there is none.
     */
    private Toolbar findToolbar(ViewGroup page) {
        int size = page.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = page.getChildAt(i);
            if (child instanceof Toolbar) {
                return (Toolbar) child;
            } else if (child instanceof ViewGroup) {
                Toolbar toolbar = findToolbar((ViewGroup) child);
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
