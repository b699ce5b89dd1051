/*
 * A 4-row by 3-column grid of DialPadCell keys, sized so its width is at most 1.1 times its height
 * and split into equal cells. onMeasure works out the cell size and measures each key, and
 * onLayout places keys in row-major order from cells. If the list is not empty it must hold at
 * least twelve keys, or the lookup fails. setEnabled makes this view the click and touch listener
 * of each key whose code is not -1. Clicks then give haptic feedback when that is turned on.
 */
package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DialPadView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {

    public List<DialPadCell> cells;

    public boolean tactileFeedbackEnabled = false;

    public int cellWidth;
    public int cellHeight;

    static {
        String[] digits = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        String[] letters = {null, "", "", "", "", "", "PQRS", "", "WXYZ", "+"};
        int[] codes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    }

    public void setOnDialPadListener(DialPadListener dialPadListener) {
    }

    public DialPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list starts empty with room for twelve keys; no cells are created here.
        cells = new ArrayList<>(12);
    }

    public final int resolveMeasureSize(int measureSpec, int fallbackSize) {
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                return fallbackSize;
            case MeasureSpec.AT_MOST:
                return Math.max(size, fallbackSize);
            case MeasureSpec.EXACTLY:
            default:
                return size;
        }
    }

    @Override
    public void onClick(View view) {
        if (tactileFeedbackEnabled) {
            try {
                // The flags make the haptic pulse play even when the view or system setting has
                // haptics off, and any exception is swallowed so the click handling carries on.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!cells.isEmpty()) {
            for (int row = 0; row < 4; row++) {
                for (int column = 0; column < 3; column++) {
                    // Row-major indexing: row 2, column 1 uses cells[7] and spans x from cellWidth
                    // to 2 * cellWidth.
                    DialPadCell cell = cells.get((row * 3) + column);
                    cell.layout(cellWidth * column, cellHeight * row, cellWidth * (column + 1), cellHeight * (row + 1));
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = getSuggestedMinimumWidth();
        int dh = getSuggestedMinimumHeight();

        int width = resolveMeasureSize(widthMeasureSpec, dw);
        int height = resolveMeasureSize(heightMeasureSpec, dh);

        // The width is capped at 1.1 times the height, and the height is then reset from the
        // width. 660x800 gives 660x600, and 900x600 also gives 660x600.
        width = (int) Math.min(width, height * 1.1);
        height = (int) (width / 1.1);

        // Padding is removed before dividing; 660 wide with 15px on each side gives 210px cells.
        cellWidth = ((width - getPaddingLeft()) - getPaddingRight()) / 3;
        cellHeight = ((height - getPaddingTop()) - getPaddingBottom()) / 4;

        for (DialPadCell cell : cells) {
            cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputed from the final size, which can differ from the measured one when the parent
        // assigns another size.
        cellWidth = ((w - getPaddingLeft()) - getPaddingRight()) / 3;
        cellHeight = ((h - getPaddingTop()) - getPaddingBottom()) / 4;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling skips keys with code -1, so they stay unclickable. Disabling clears click and
        // touch on every key but leaves the click listener in place.
        if (enabled) {
            for (DialPadCell cell : cells) {
                if (cell.getCode() != -1) {
                    cell.setClickable(true);
                    cell.setOnClickListener(this);
                    cell.setOnTouchListener(this);
                }
            }
        } else {
            for (DialPadCell cell : cells) {
                cell.setClickable(false);
                cell.setOnTouchListener(null);
            }
        }
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so the touch is not consumed and the cell's own click handling still
        // runs.
        return false;
    }

    public interface DialPadListener {
    }
}
