/*
 * Full-screen overlay that covers the screen with a mask colour and draws a circle around a target
 * view, with a message panel placed near it. setupHole turns the target's screen position, minus
 * the status bar unless ignoreStatusBar is set, into a circle centre and radius. setupMessageView
 * reads those values to place the panel, so it must run after setupHole for the panel to sit
 * relative to the hole. The panel is either customMessageView filling the overlay or an inflated
 * layout with image, message and button, whose listener dismisses with the activity. The overlay
 * handles its own touches, and dismiss removes it from the activity's content view.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.ui.widget2.ShowcaseDismissListener;
import app.io.file.SystemPropertyUtil;

/*
 * Desc    : ShowcaseView
 */
public class ShowcaseView extends RelativeLayout implements View.OnTouchListener {

    /**
     * When non-null, the image is shown in the panel and every touch on the overlay is consumed.
     */
    public Drawable imageDrawable;
    public CharSequence messageText;
    public CharSequence buttonText;

    public View customMessageView;
    public View targetView;

    /**
     * A negative value means no hole: the mask is drawn without a circle and the panel is centred.
     */
    public float holeCenterX = -1;
    public float holeCenterY = -1;

    /**
     * Offsets in dp from the target's left and top; zero means use the target's centre on that
     * axis.
     */
    public float holeXOffset;
    public float holeYOffset;

    /**
     * Zero means setupHole derives it from the target's size.
     */
    public float highlightRadius;
    public boolean showButton = true;

    /**
     * Screen size in pixels, read only when placing the panel relative to the hole.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixels per dp, used to convert every dp amount in this class.
     */
    public float density;

    // 顶部是否去除状态栏高度,默认去除
    public boolean ignoreStatusBar = false;

    @ColorInt
    public int maskColor = Color.WHITE;

    /**
     * Message size in sp; zero or less keeps the layout's own size.
     */
    public int messageTextSize;

    public ShowcaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The overlay is its own touch listener, so onTouch sees each touch before onTouchEvent.
        setOnTouchListener(this);

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        density = dm.density;
    }

    private int[] getViewLocation() {
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (!ignoreStatusBar) {
                int statusBarHeight = SystemPropertyUtil.getStatusBarHeight(getContext());
                // Moves the position into coordinates below the status bar; onTouch applies the
                // same shift to touches.
                location[1] -= statusBarHeight;
            }
            return location;
        } else {
            return null;
        }
    }

    private void setupHole(Activity activity) {
        if (targetView != null) {
            int[] location = getViewLocation();
            if (location == null) {
                return;
            }
            // Example: target left 100 and width 80 give centre x 140; with holeXOffset 10 and
            // density 2 it is 100 + 20 = 120.
            if (holeXOffset == 0) {
                holeCenterX = location[0] + targetView.getMeasuredWidth() / 2;
            } else {
                holeCenterX = location[0] + holeXOffset * density;
            }
            if (holeYOffset == 0) {
                holeCenterY = location[1] + targetView.getMeasuredHeight() / 2;
            } else {
                holeCenterY = location[1] + holeYOffset * density;
            }
            if (highlightRadius == 0) {
                // Half the smaller side plus a 25 dp margin; an 80 by 60 target at density 2 gives
                // 30 + 50 = 80 px.
                highlightRadius = Math.min(targetView.getMeasuredWidth(), targetView.getMeasuredHeight()) / 2.0f + 25 * density;
            }
        }
    }

    private void setupMessageView(Activity activity) {
        if (customMessageView != null) {
            // A custom view replaces the whole built-in panel, including the dismiss button, and
            // is not placed relative to the hole.
            addView(customMessageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }

        LinearLayout containerLinearLayout = (LinearLayout) View.inflate(getContext(), R.layout.th_showcase_view, null);
        ImageView iv = containerLinearLayout.findViewById(R.id.iv_showcase);
        if (imageDrawable == null) {
            iv.setVisibility(GONE);
        } else {
            iv.setImageDrawable(imageDrawable);
            iv.setVisibility(VISIBLE);
        }
        TextView messageTextView = containerLinearLayout.findViewById(R.id.tv_message);
        Button btnGotIt = containerLinearLayout.findViewById(R.id.btn_got_it);
        if (showButton) {
            if (!TextUtils.isEmpty(buttonText)) {
                btnGotIt.setText(buttonText);
            }
            btnGotIt.setVisibility(VISIBLE);
        } else {
            btnGotIt.setVisibility(GONE);
        }

        // text inside [ ] is shown enlarged
        CharSequence textToShow = messageText;
        // messageText must be non-null here whenever no custom view is set.
        String tmpString = messageText.toString();
        int foreingTextStartIndex = tmpString.indexOf("[");
        int foreingTextEndIndex = tmpString.indexOf("]");
        // Example: "Say[hi]" has [ at 3 and ] at 6, builds "Say hi", and the span covers 4 to 6,
        // the word hi, at 1.6 times the size.
        if (foreingTextStartIndex >= 0 && foreingTextEndIndex >= 0) {
            StringBuilder newText = new StringBuilder();
            if (foreingTextStartIndex > 0) {
                newText.append(tmpString.substring(0, foreingTextStartIndex));
                newText.append(" ");
            }
            newText.append(tmpString.substring(foreingTextStartIndex + 1, foreingTextEndIndex));
            if (foreingTextEndIndex < tmpString.length() - 1) {
                newText.append(" ");
                newText.append(tmpString.substring(foreingTextEndIndex + 1));
            }
            SpannableString spannableString = new SpannableString(newText.toString());
            // The inserted space shifts the span one place right of the old [ position, except
            // when [ came first.
            int start = foreingTextStartIndex == 0 ? 0 : foreingTextStartIndex + 1;
            int end = start + (foreingTextEndIndex - foreingTextStartIndex - 1);
            spannableString.setSpan(new RelativeSizeSpan(1.6f), start, end, 0);
            textToShow = spannableString;
        }
        messageTextView.setText(textToShow);
        if (messageTextSize > 0) {
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }

        btnGotIt.setOnClickListener(new ShowcaseDismissListener(this, activity));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Without a hole, the panel is simply centred.
        if (holeCenterX < 0 || holeCenterY < 0) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            int leftOffset = (int) (10 * density);
            int topOffset = (int) (5 * density);
            int rightOffset = (int) (10 * density);
            int bottomOffset = (int) (5 * density);
            if (holeCenterX > 0 && holeCenterY > 0) {
                boolean isLandScape = SystemPropertyUtil.getScreenOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE;
                // The panel goes beside the hole when, in landscape, a hole in the upper half
                // leaves under 100 dp below its circle, or in any orientation a lower-half hole's
                // centre minus twice the radius is under 100 dp. Otherwise it goes above or below
                // the hole.
                if ((isLandScape &&
                     holeCenterY < screenHeight / 2 && (screenHeight - (holeCenterY + highlightRadius * 2) < 100 * density)) ||
                    holeCenterY > screenHeight / 2 && (holeCenterY - highlightRadius * 2 < 100 * density)) {

                    if (holeCenterX <= screenWidth / 2) {
                        // Left side: the margin starts past the circle plus 10 dp and is never
                        // less than 10 dp.
                        leftOffset = (int) (holeCenterX + highlightRadius * 2 + 10 * density);
                        if (leftOffset <= (int) (10 * density)) {
                            leftOffset = (int) (10 * density);
                        }
                        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        // Right side: the margin is measured from the screen's right edge past the
                        // hole, with the same 10 dp floor.
                        rightOffset = (int) (screenWidth - holeCenterX + highlightRadius + 10 * density);
                        if (rightOffset <= (int) (10 * density)) {
                            rightOffset = (int) (10 * density);
                        }
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    // The panel's top sits 20 dp above the hole centre, beside it.
                    topOffset = (int) (holeCenterY - 20 * density);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                } else {
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (holeCenterY > screenHeight / 2) {
                        // Lower half: the panel sits above the hole, with a bottom margin of twice
                        // the radius plus the distance from the centre to the screen bottom. E.g.
                        // screen 1600, centre 1200 and radius 50 give 100 + 400 = 500.
                        bottomOffset = (int) (highlightRadius * 2 + (screenHeight - holeCenterY));
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        // With under 120 dp left for the panel, text and button are put side by
                        // side to take less height.
                        if (screenHeight - bottomOffset < 120 * density) {
                            adjustButtonLayout(containerLinearLayout);
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                    } else {
                        // Upper half: the panel starts twice the radius below the hole centre.
                        topOffset = (int) (holeCenterY + highlightRadius * 2);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        if (screenHeight - topOffset < 120 * density) {
                            adjustButtonLayout(containerLinearLayout);
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                    }
                }
            } else {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            lp.setMargins(leftOffset, topOffset, rightOffset, bottomOffset);

        }
        addView(containerLinearLayout, lp);
    }

    public final void adjustButtonLayout(LinearLayout containerLayout) {
        // Only the layout without an image changes; with an image, the wrapper keeps its
        // orientation.
        if (imageDrawable == null) {
            LinearLayout textAndButtonWrapperLinearLayout =
                    containerLayout.findViewById(R.id.ll_text_button_wrapper);
            if (textAndButtonWrapperLinearLayout != null) {
                textAndButtonWrapperLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
    }

    public void dismiss(Activity activity) {
        removeFromWindow(activity, true);
    }

    public void removeFromWindow(Activity activity, boolean force) {
        ViewGroup decorViewGroup = activity.getWindow().findViewById(android.R.id.content);
        // The overlay must have been added to the activity's content view for this removal to take
        // it off screen.
        decorViewGroup.removeView(this);
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // A bitmap can only be created once the view has a non-zero size.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > 0 && h > 0) {
            // A new full-size bitmap is made on every draw. The mask and circle are painted into
            // it, the bitmap is drawn onto the real canvas, and the children are drawn after it so
            // the panel stays on top.
            Bitmap localBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(localBitmap);
            // As an int, any colour with alpha 0x80 or more is negative, so the default white,
            // like any other opaque colour, is replaced here by the th_bg_tip_mask colour.
            if (maskColor < 0) {
                maskColor = ContextCompat.getColor(getContext(), R.color.th_bg_tip_mask);
            }
            localCanvas.drawColor(maskColor);

            if (holeCenterX >= 0 && holeCenterY >= 0) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                paint.setColor(Color.WHITE);
                paint.setAlpha(0);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                localCanvas.drawCircle(holeCenterX, holeCenterY, highlightRadius, paint);
            }
            canvas.drawBitmap(localBitmap, 0, 0, null);
            // Draw message text view
            super.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With an image shown, every touch is consumed. Otherwise touches outside the circle are
        // consumed, and touches inside return false and are left unhandled by this listener. Raw
        // screen coordinates, shifted by the status bar as the hole centre is, are compared with it.
        if (imageDrawable != null) {
            return true;
        }
        double xOffset = Math.pow(Math.abs(event.getRawX() - holeCenterX), 2);
        float touchY = event.getRawY();
        if (!ignoreStatusBar) {
            touchY -= SystemPropertyUtil.getStatusBarHeight(getContext());
        }
        double yOffset = Math.pow(Math.abs(touchY - holeCenterY), 2);
        // Example: centre (200, 300), radius 80 and a touch at (260, 380) give distance 100, so it
        // returns true and the touch is consumed.
        return Math.sqrt(xOffset + yOffset) > highlightRadius;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
