/*
 * Tracks clicks and impressions for a native ad container. registerForImpression adds a zero-size
 * sentinel child whose window-visibility callbacks start or stop a polling loop on a main-looper
 * handler. While visible, the handler runs isImpressed every 100 ms until it passes, then reports
 * onImpression(true) the first time and onImpression(false) on later passes. Leaving visibility
 * cancels polling and calls onHide. destroy only sets a flag that makes pending checks and hide
 * callbacks return early; it does not remove the sentinel. registerForClick puts one listener on a
 * view and all its descendants.
 */
package com.tornerel.ads.core.api.ad.nativeinteraction;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class InteractionChecker {
    private static final String TAG = "InteractionChecker";

    /**
     * what code for impression-check messages; removeMessages uses it to cancel a pending check.
     */
    private final static int MSG_CHECK = 0x1000;
    /**
     * Set after the first passing check since the last registerForImpression, and used to choose
     * between first impression and re-impression.
     */
    public boolean impressed;
    public boolean destroyed;

    public Context context;
    public Handler handler;
    public ViewGroup container;
    public ImpressionListener impressionListener;

    public InteractionChecker(Context context) {
        this.context = context;
        // The handler holds this checker only weakly, so queued delayed checks do not keep it
        // alive.
        this.handler = new InnerHandler(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public void registerForClick(View view, List<View> clickableViews, View.OnClickListener onClickListener) {
        registerForClick(view, onClickListener);
        // With a null or empty list, only the root view and its descendants are registered.
        if (clickableViews != null && !clickableViews.isEmpty()) {
            for (View clickableView : clickableViews) {
                registerForClick(clickableView, onClickListener);
            }
        }
    }

    public void registerForImpression(ViewGroup adContainer, ImpressionListener impressionListener) {
        if (adContainer == null || impressionListener == null) {
            return;
        }
        // Reset so that registering again reports a first impression again.
        this.impressed = false;
        this.container = adContainer;
        this.impressionListener = impressionListener;
        CheckWindowVisibilityView visibilityView = new CheckWindowVisibilityView(
                adContainer.getContext(), new WindowVisibilityListener() {
            @Override
            public void onWindowVisibilityChanged(int visibility) {
                if (visibility == View.VISIBLE) {
                    LogUtil.d(TAG, "View Is Visible, Check Impression");
                    if (handler != null) {
                        handler.removeMessages(MSG_CHECK);
                        // Removing before sending keeps at most one check pending; a zero delay
                        // still posts to the main queue rather than checking inline.
                        handler.sendEmptyMessageDelayed(MSG_CHECK, 0);
                    }
                } else {
                    LogUtil.d(TAG, "View Is Not Visible");
                    if (handler != null) {
                        handler.removeMessages(MSG_CHECK);
                    }
                    // Fires on every change away from VISIBLE, even if no impression was ever
                    // reported.
                    if (!destroyed && InteractionChecker.this.impressionListener != null) {
                        InteractionChecker.this.impressionListener.onHide();
                    }
                }
            }
        });
        // Replacing the earlier sentinel keeps exactly one per container across repeated
        // registrations, so old listeners stop firing.
        CheckWindowVisibilityView oldView = null;
        int childCount = adContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof CheckWindowVisibilityView) {
                oldView = (CheckWindowVisibilityView) child;
                break;
            }
        }
        if (oldView != null) {
            adContainer.removeView(oldView);
        }
        // Zero size takes no visible space but still receives window-visibility callbacks while
        // the container is attached.
        adContainer.addView(visibilityView, new ViewGroup.LayoutParams(0, 0));
    }

    public void registerForClick(View view, View.OnClickListener onClickListener) {
        if (view == null || onClickListener == null) {
            return;
        }
        // The group and every descendant get the same listener, so a tap on any child that handles
        // clicks still reaches it.
        if (view instanceof ViewGroup) {
            // set the group's and every child view's Click Listener
            view.setOnClickListener(onClickListener);
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                registerForClick(child, onClickListener);
            }
        } else {
            view.setOnClickListener(onClickListener);
        }
    }

    private static class InnerHandler extends Handler {
        public WeakReference<InteractionChecker> checkerRef;

        public InnerHandler(InteractionChecker interactionChecker) {
            // Main looper: checks and listener callbacks run on the UI thread, whichever thread
            // created the checker.
            super(Looper.getMainLooper());
            checkerRef = new WeakReference<>(interactionChecker);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            InteractionChecker checker = checkerRef.get();
            // Checker collected: the message is dropped and polling stops.
            if (checker == null) {
                return;
            }

            if (msg.what == MSG_CHECK) {
                if (checker.destroyed) {
                    return;
                }

                LogUtil.d(TAG, "Check Impression");
                if (checker.isImpressed()) {
                    LogUtil.d(TAG, "Is Impressed");
                    if (checker.impressed) {
                        if (checker.impressionListener != null) {
                            // ReImpression
                            checker.impressionListener.onImpression(false);
                        }
                    } else {
                        checker.impressed = true;
                        if (checker.impressionListener != null) {
                            checker.impressionListener.onImpression(true);
                        }
                    }
                } else {
                    LogUtil.d(TAG, "Not Impressed, Check Impression Delay");
                    // Polling ends only when a check passes, visibility leaves VISIBLE, destroy is
                    // called, or the checker is collected.
                    sendEmptyMessageDelayed(MSG_CHECK, 100);
                }
            }
        }
    }

    /**
     * {@link View#onWindowVisibilityChanged(int)}
     */
    private interface WindowVisibilityListener {
        void onWindowVisibilityChanged(int visibility);
    }

    private class CheckWindowVisibilityView extends View {
        public WindowVisibilityListener listener;

        public CheckWindowVisibilityView(Context context, WindowVisibilityListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            if (listener != null) {
                listener.onWindowVisibilityChanged(visibility);
            }
        }
    }

    // The container counts as shown when it is attached, visible, opaque enough,
    // mostly on screen, and the screen is on and unlocked.
    private boolean isImpressed() {
        if (context == null || container == null
                || container.getParent() == null
                || container.getVisibility() != View.VISIBLE) {
            return false;
        }
        int sdk = Build.VERSION.SDK_INT;
        float alpha = container.getAlpha();
        // Only the container's own alpha is checked, not that of its parents.
        if (alpha < 0.9f) {
            return false;
        }

        final int adWidth = container.getWidth();
        final int adHeight = container.getHeight();

        int[] screenLocation = new int[2];
        try {
            container.getLocationOnScreen(screenLocation);
        } catch (NullPointerException e) {
            return false;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // The ad must fit fully across the width. Example: screen width 1080 and ad width 1000 at
        // x=100 gives 980 < 1000, so the check fails.
        if (screenLocation[0] < 0 || displayMetrics.widthPixels - screenLocation[0] < adWidth) {
            return false;
        }
        // Vertically it fails only when more than 99% of the height is off screen. Example:
        // adHeight 500 gives threshold 495, so y=-400 passes and y=-496 fails; on a 2000 px
        // screen, y=1600 overflows by only 100 and passes.
        final int heightThreshold = (int) (adHeight * 99. / 100.);
        if ((screenLocation[1] < 0 && Math.abs(screenLocation[1]) > heightThreshold)
                || (screenLocation[1] + adHeight - displayMetrics.heightPixels) > heightThreshold) {
            return false;
        }
        try {

            PowerManager powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);

            @SuppressWarnings("deprecation")
            boolean isScreenOn = powerManager.isScreenOn();
            if (!isScreenOn) {
                return false;
            }
            KeyguardManager keyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                return false;
            }
        } catch (Exception | Error e) {
            return false;
        }

        return true;
    }

}
