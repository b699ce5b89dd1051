/*
 * A vertical LinearLayout whose last child is the menu button, with added buttons inserted above
 * it in the order they are added. Each added button gets an ItemAnimations whose alpha fades are
 * put into the menu's two shared AnimatorSets, so starting one set fades every button together.
 * expand and collapse flip the expanded flag, cancel the opposite set and start their own. The
 * static accessors let code that holds a menu or an ItemAnimations reach the flag, the sets, the
 * icon resource and the animators. Only the expanded flag is saved, and on restore it is replayed
 * through expand.
 */
package com.welvelix.common.ui.fab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.fab.menu.HideLabelOnEndListener;
import app.ui.fab.menu.IconRotationProperty;
import app.ui.fab.menu.LayerTypeListener;
import app.ui.fab.menu.MenuButtonClickListener;
import app.ui.fab.menu.MenuIconButton;
import app.ui.fab.menu.MenuSavedStateCreator;
import app.ui.fab.menu.ShowLabelOnStartListener;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * A column of action buttons over a menu button (icon from the fab_icon attribute): a tap on the menu
 * button turns its icon and fades the added buttons in above it, or out again.
 */
public class FloatingActionsMenu extends LinearLayout {

    /**
     * In milliseconds. AnimatorSet.setDuration applies to each child animator, so every item fade
     * lasts exactly this long.
     */
    private static final int DURATION = 300;

    /**
     * One set per direction is shared by all items: each ItemAnimations adds its animator with
     * play(), so a single start runs all the fades.
     */
    private final AnimatorSet expandAnimation = new AnimatorSet().setDuration(DURATION);
    private final AnimatorSet collapseAnimation = new AnimatorSet().setDuration(DURATION);
    private final int iconResId;
    private final MenuIconButton menuButton;
    private RotatingDrawable rotatingDrawable;
    private boolean expanded;
    private Runnable expandCallback;
    /**
     * This is both the number of added buttons and the index where the next one goes, which keeps
     * the menu button last. The first button goes to index 0 and pushes the menu button to 1; the
     * second goes to 1 and pushes it to 2.
     */
    private int buttonCount;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The attribute is read once and copied out before recycle() returns the TypedArray;
        // without fab_icon the id is 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionsMenu);
        iconResId = a.getResourceId(R.styleable.FloatingActionsMenu_fab_icon, 0);
        a.recycle();
        // The menu button is the only child at this point, so every later addButton inserts ahead
        // of it.
        menuButton = new MenuIconButton(this, context, null);
        menuButton.setOnFabClickListener(new MenuButtonClickListener(this));
        menuButton.updateBackground();
        addView(menuButton);
    }

    public static boolean isExpanded(FloatingActionsMenu menu) {
        return menu.expanded;
    }

    public static Runnable getExpandCallback(FloatingActionsMenu menu) {
        return menu.expandCallback;
    }

    public static int getIconResId(FloatingActionsMenu menu) {
        return menu.iconResId;
    }

    public static void setRotatingDrawable(FloatingActionsMenu menu, RotatingDrawable drawable) {
        menu.rotatingDrawable = drawable;
    }

    public static AnimatorSet getExpandAnimation(FloatingActionsMenu menu) {
        return menu.expandAnimation;
    }

    public static AnimatorSet getCollapseAnimation(FloatingActionsMenu menu) {
        return menu.collapseAnimation;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Adds a button above the menu button; the last one added sits next to it. */
    public void addButton(FloatingActionButton button) {
        // A button added while collapsed starts GONE and takes no space; one added while expanded
        // is visible at once.
        button.setVisibility(expanded ? VISIBLE : GONE);
        addView(button, buttonCount);
        buttonCount++;
        // The object is not stored: its constructor puts its animators into the menu's two sets,
        // and those sets keep them.
        new ItemAnimations(button);
    }

    public void expand() {
        // The guard makes a repeated call do nothing, so a running expand is not restarted.
        // Cancelling the collapse first stops a half-done collapse from running against the
        // expand; collapse mirrors this.
        if (!expanded) {
            expanded = true;
            collapseAnimation.cancel();
            expandAnimation.start();
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            expandAnimation.cancel();
            collapseAnimation.start();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.expanded = expanded;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other Parcelables go straight to the superclass. For a saved expanded state, expand()
        // runs the animation rather than jumping to its end; a collapsed state needs nothing,
        // since expanded starts false.
        if (state instanceof SavedState) {
            SavedState saved = (SavedState) state;
            super.onRestoreInstanceState(saved.getSuperState());
            if (saved.expanded) {
                expand();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /** The fade of one added button, played with the menu's expand and collapse animations. */
    public class ItemAnimations {
        private final ObjectAnimator expandAnimator;
        private final ObjectAnimator collapseAnimator;

        ItemAnimations(View view) {
            // Both animators carry explicit start values, so an expand always fades from 0 even if
            // the view was left partly visible.
            expandAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            collapseAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            expandAnimator.addListener(new ShowLabelOnStartListener(this, FloatingActionsMenu.this));
            collapseAnimator.addListener(new HideLabelOnEndListener(this, FloatingActionsMenu.this));
            expandAnimator.addListener(new LayerTypeListener(this, view));
            collapseAnimator.addListener(new LayerTypeListener(this, view));
            // play() adds each animator without ordering it against the others, so all item fades
            // in a set run in parallel.
            expandAnimation.play(expandAnimator);
            collapseAnimation.play(collapseAnimator);
        }

        public static ObjectAnimator getExpandAnimator(ItemAnimations animations) {
            return animations.expandAnimator;
        }

        public static ObjectAnimator getCollapseAnimator(ItemAnimations animations) {
            return animations.collapseAnimator;
        }
    }

    /** The menu button's icon, drawn turned by its rotation in degrees. */
    public static class RotatingDrawable extends LayerDrawable {
        /**
         * Lets an ObjectAnimator drive the rotation field by property.
         */
        public static final Property<RotatingDrawable, Float> ROTATION = new IconRotationProperty(Float.class, "rotation");

        public float rotation;

        public RotatingDrawable(Drawable drawable, Drawable pressed) {
            super(new Drawable[]{drawable});
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            // Rotating about the centre of the bounds turns the icon in place; save and restore
            // keep the rotation off anything drawn later on the same canvas.
            canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
            super.draw(canvas);
            canvas.restore();
        }
    }

    public static class SavedState extends BaseSavedState {
        /**
         * The Parcelable framework finds the creator through this public static CREATOR field.
         */
        public static final Creator<SavedState> CREATOR = new MenuSavedStateCreator();

        public boolean expanded;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, Object unused) {
            super(in);
            // Read in the order writeToParcel writes: the superclass state first, then the flag as
            // an int, where any value other than 1 reads as false.
            expanded = in.readInt() == 1;
        }

        public SavedState(Parcel in, ClassLoader loader, Object unused) {
            super(in, loader);
            expanded = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag is written as an int, 1 or 0, after the superclass state.
            out.writeInt(expanded ? 1 : 0);
        }
    }
}
