/*
 * Keeps two matrices: baseMatrix fits the drawable centred in the view and is rebuilt by fitImage
 * on each new drawable or size, while the current image matrix, mirrored in drawMatrix, carries
 * zoom and pan. scaleFactor is the current x scale over the base one, kept between 1 and 8 by
 * zoomBy and recomputed by matrixChanged after each change. Touches feed a ScaleGestureDetector, a
 * GestureDetector with ZoomGestureListener and a hand-made one-finger pan; the app.zoom.animation
 * classes reach back through the static accessors. onDraw paints around ImageView's own drawing:
 * fills before it, overlays after it.
 */
package com.rennonix.paintist.main.ui.view.zoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.artwork.Area;
import app.model.artwork.SeedInfo;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.zoom.animation.MatrixIndexAnimator;
import app.zoom.animation.MatrixRestoreAnimator;
import app.zoom.animation.ZoomAnimationEndListener;
import app.zoom.animation.ZoomGestureListener;

/**
 * The colouring canvas: shows the picture fitted to the view, zooms (pinch, double tap) and pans it,
 * draws the filled areas in their colours (in the fill style chosen in StyleSelectActivity), shades the
 * unfilled areas of the selected colour, outlines a hint area and writes each unfilled area's number at
 * its seed. Taps and long presses reach the ZoomListener in fitted-image pixels: (x - left) / zoom.
 */
public class ZoomImageView extends AppCompatImageView {

    /** Told of taps, long presses and whether the picture is at its fitted size (true) or zoomed (false). */
    public interface ZoomListener {
        void onImageLongPress(float x, float y);

        void onImageSingleTapUp(float x, float y);

        void onLoadingVisibilityChanged(boolean visible);
    }

    public interface OnZoomListener {
    }

    /**
     * The single instance below forwards both callbacks to zoomListener when one is set;
     * getPointListener hands it out.
     */
    public interface PointListener {
        void onTapPoint(float x, float y);

        void onLongPressPoint(float x, float y);
    }

    public class BaseAnimatorListener implements Animator.AnimatorListener {
        public BaseAnimatorListener(Object unused) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Upper bound of scaleFactor in zoomBy; the lower bound is 1, the fitted size.
     */
    private static final float MAX_ZOOM = 8f;
    /**
     * moveToPoint zooms to at least this, and a double tap at fitted size zooms by this factor,
     * from 1 to 3.
     */
    private static final float HINT_ZOOM = 3f;

    private final Matrix baseMatrix = new Matrix();
    /** The matrix last set: ImageView applies its own only once it has been laid out. */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Null while there is no drawable or no laid-out size; zoomBy, panBy and moveToPoint do
     * nothing while it is null.
     */
    private float[] baseValues;
    /**
     * One shared scratch array, also returned by getMatrixValues and overwritten on every call.
     */
    private final float[] matrixValues = new float[9];
    private final RectF imageBounds = new RectF();
    /**
     * 1 means fitted size: a base scale of 0.5 and a current scale of 1.5 give 3.
     */
    private float scaleFactor = 1f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * How far a single finger must move before a drag starts.
     */
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean singleTapUp;
    /**
     * Set through the static setters; onTouchEvent consumes it on the next ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean doubleTapUp;
    /**
     * Only the matrix animation of animateTo is kept here so it can be cancelled; the slides of
     * animateIndex are not.
     */
    private ValueAnimator animator;

    private ZoomListener zoomListener;
    private OnZoomListener onZoomListener;
    private final PointListener pointListener = new PointListener() {
        @Override
        public void onTapPoint(float x, float y) {
            if (zoomListener != null) {
                zoomListener.onImageSingleTapUp(x, y);
            }
        }

        @Override
        public void onLongPressPoint(float x, float y) {
            if (zoomListener != null) {
                zoomListener.onImageLongPress(x, y);
            }
        }
    };

    private boolean zoomable = true;
    private boolean translatable = true;
    /**
     * fixed overrides zoomable and translatable: zoomBy and panBy both stop while it is set.
     */
    private boolean fixed;
    private boolean completed;
    private boolean firstClickItem;
    /**
     * 1 means an SVG over a bottom PNG; drawing and moveToPoint then scale area coordinates by
     * pngMatrix.
     */
    private int sourceType;
    private float pngMatrix = 1f;
    /**
     * drawFills draws 1 as a linear gradient, 2 as a radial one, and any other value as a flat
     * colour.
     */
    private int fillStyle;

    private final List<Area> areas = new ArrayList<>();
    /**
     * Insertion order is kept, so areas filled later are drawn over earlier ones; refilling an
     * area keeps its first place but takes the new colour.
     */
    private final Map<Area, Integer> filled = new LinkedHashMap<>();
    /**
     * Keys are "seedX_seedY" strings; drawNumbers skips every seed whose key is here.
     */
    private final Map<String, Boolean> filledSeeds = new HashMap<>();
    private List<Area> selectedAreas = new ArrayList<>();
    /**
     * Maps each number text to the seeds where it is drawn.
     */
    private Map<String, List<SeedInfo>> seedInfoMap = new HashMap<>();
    private Area hintArea;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX makes ImageView draw the drawable with the matrix given to setImageMatrix instead
        // of fitting it by itself.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Translucent grey laid over the unfilled areas of the chosen colour.
        shadePaint.setColor(0x66808080);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setColor(Color.RED);
        numberPaint.setColor(Color.DKGRAY);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        // Read once here; refreshView reads it again.
        fillStyle = AppPrefs.getCurrentFillStyle(context);
    }

    // ---- accessors of app/zoom/animation ----

    public static float[] getBaseMatrixValues(ZoomImageView view) {
        // The live array, not a copy; null before the first fit.
        return view.baseValues;
    }

    public static float[] getMatrixValues(ZoomImageView view) {
        // Fills the shared scratch array from the current matrix.
        view.getImageMatrix().getValues(view.matrixValues);
        return view.matrixValues;
    }

    public static RectF getImageBounds(ZoomImageView view) {
        // Bounds are recomputed from the current matrix before they are returned.
        view.updateImageBounds();
        return view.imageBounds;
    }

    public static PointListener getPointListener(ZoomImageView view) {
        return view.pointListener;
    }

    public static void setSingleTapUp(ZoomImageView view, boolean singleTapUp) {
        view.singleTapUp = singleTapUp;
    }

    public static void setDoubleTapUp(ZoomImageView view, boolean doubleTapUp) {
        view.doubleTapUp = doubleTapUp;
    }

    public static void setScaleFactor(ZoomImageView view, float scaleFactor) {
        view.scaleFactor = scaleFactor;
    }

    /**
     * The field is cleared first so a later cancelAnimation does not touch a finished animation;
     * then scaleFactor, bounds and the listener follow the final matrix.
     */
    public static void refreshAfterAnimation(ZoomImageView view) {
        view.animator = null;
        view.matrixChanged();
    }

    // ---- listeners and modes ----

    public void setImageViewCallBack(OnZoomListener listener) {
        onZoomListener = listener;
    }

    public void setImageSingleTapUpLisener(ZoomListener listener) {
        zoomListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    /** While fixed, the picture neither zooms nor pans. */
    public void setZoomImageViewFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /** A completed picture shows no shading, hint or numbers. */
    public void setCompleted(boolean completed) {
        this.completed = completed;
        invalidate();
    }

    /** The unfilled areas of the selected colour are shaded only once a colour has been picked. */
    public void setFirstClickItem(boolean firstClickItem) {
        this.firstClickItem = firstClickItem;
        invalidate();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** Type 1 pictures lie over a PNG: area coordinates are scaled by its width ratio. */
    public void setPngMatrix(float pngMatrix) {
        this.pngMatrix = pngMatrix;
    }

    public float getCurrentScaleFactor() {
        return scaleFactor;
    }

    // ---- areas ----

    /** The picture's areas, filled or not: their numbers are drawn until they are filled. */
    public void addAreas(List<Area> list) {
        // A null list is ignored. Calls append rather than replace; setFillAreas clears first.
        if (list != null) {
            areas.addAll(list);
            invalidate();
        }
    }

    public void setFillAreas(List<Area> list) {
        // Fills and filled seeds are cleared too, so a new picture starts with no area filled and
        // every number shown.
        areas.clear();
        filled.clear();
        filledSeeds.clear();
        addAreas(list);
    }

    public void setSeedInfoMap(Map<String, List<SeedInfo>> seedInfoMap) {
        this.seedInfoMap = seedInfoMap;
        invalidate();
    }

    /** The areas of the current colour. */
    public void setSelectedAreas(List<Area> list) {
        // The caller's list itself is kept, so later changes to it show on the next draw.
        selectedAreas = list == null ? new ArrayList<Area>() : list;
        invalidate();
    }

    /** Fills the area in its own colour. */
    public void addArea(Area area) {
        // The colour comes from area.paint.
        fillArea(area, area.paint.getColor());
    }

    public void fillArea(Area area, int color) {
        filled.put(area, color);
        // When the label gives no SeedInfo, the area is still drawn filled but its number keeps
        // showing.
        SeedInfo seed = AppUtils.parseVersion(area.label);
        if (seed != null) {
            filledSeeds.put(seed.seedX + "_" + seed.seedY, true);
        }
        // Filling the outlined area ends the outline.
        if (area == hintArea) {
            hintArea = null;
        }
        invalidate();
    }

    private boolean isFilled(Area area) {
        return filled.containsKey(area);
    }

    /** The next unfilled area of the current colour (else of any colour), outlined until it is filled. */
    public Area getHintSeed() {
        // Areas are searched in list order; when every area is filled the result is null and any
        // outline is cleared.
        hintArea = null;
        for (Area area : selectedAreas) {
            if (!isFilled(area)) {
                hintArea = area;
                break;
            }
        }
        if (hintArea == null) {
            for (Area area : areas) {
                if (!isFilled(area)) {
                    hintArea = area;
                    break;
                }
            }
        }
        invalidate();
        return hintArea;
    }

    // ---- zoom ----

    /** Zooms in on a point of the picture (in picture units) and centres it. */
    public void moveToPoint(float x, float y) {
        if (baseValues == null) {
            return;
        }
        // Never zooms out: at scaleFactor 5 it stays 5, at 1.5 it goes to 3.
        float zoom = Math.max(scaleFactor, HINT_ZOOM);
        // Scale relative to the view: a base scale of 0.5 and zoom 3 give 1.5 view pixels per
        // picture unit.
        float scale = baseValues[Matrix.MSCALE_X] * zoom;
        // Type 1 area coordinates are in the PNG's units, so they are scaled by pngMatrix as
        // onDraw does.
        float px = sourceType == 1 ? x * pngMatrix : x;
        float py = sourceType == 1 ? y * pngMatrix : y;
        Matrix target = new Matrix();
        target.setScale(scale, scale);
        // Puts the point at the view centre: view width 1000, x 100 and scale 2 give 500 - 200 =
        // 300, and 100 * 2 + 300 = 500.
        target.postTranslate(getWidth() / 2f - px * scale, getHeight() / 2f - py * scale);
        // Near the picture's edges clamp can pull the point off centre so the picture still covers
        // the view.
        clamp(target);
        animateTo(target);
    }

    public void reset(boolean animate) {
        if (animate) {
            animateTo(new Matrix(baseMatrix));
        } else {
            cancelAnimation();
            // With the base matrix back, matrixChanged brings scaleFactor to 1 and tells the
            // listener the picture is at fitted size.
            setImageMatrix(baseMatrix);
            matrixChanged();
        }
    }

    public void reset() {
        reset(false);
    }

    /** Reads the fill style again (it may have been changed in StyleSelectActivity) and redraws. */
    public void refreshView() {
        fillStyle = AppPrefs.getCurrentFillStyle(getContext());
        invalidate();
    }

    /**
     * Starts from the matrix on screen, so an interrupted animation carries on from where it
     * stopped. Only the x and y translation and scale differences go to MatrixRestoreAnimator; the
     * end matrix goes to ZoomAnimationEndListener.
     */
    private void animateTo(Matrix target) {
        cancelAnimation();
        Matrix start = new Matrix(getImageMatrix());
        float[] from = new float[9];
        float[] to = new float[9];
        start.getValues(from);
        target.getValues(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // 300 ms for zoom and reset; the slide after a drag takes 200 ms.
        animator.setDuration(300);
        animator.addUpdateListener(new MatrixRestoreAnimator(this, start,
                to[Matrix.MTRANS_X] - from[Matrix.MTRANS_X], to[Matrix.MTRANS_Y] - from[Matrix.MTRANS_Y],
                to[Matrix.MSCALE_X] - from[Matrix.MSCALE_X], to[Matrix.MSCALE_Y] - from[Matrix.MSCALE_Y]));
        animator.addListener(new ZoomAnimationEndListener(this, target));
        animator.start();
    }

    /** Slides one translation value of the matrix back to where the picture stays in view. */
    private void animateIndex(int index, float from, float to) {
        // These slides are not kept in animator, so cancelAnimation leaves them running.
        ValueAnimator slide = ValueAnimator.ofFloat(from, to);
        slide.setDuration(200);
        slide.addUpdateListener(new MatrixIndexAnimator(this, index));
        slide.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // ValueAnimator.cancel() calls the end listeners right away; the field is already null
            // by then.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (baseValues == null || !zoomable || fixed) {
            return;
        }
        // The total zoom is held to 1..8 and turned back into the step to apply: at scaleFactor 6
        // a pinch of 1.5 would give 9, so the step becomes 8 / 6, about 1.33.
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, scaleFactor * factor));
        factor = zoom / scaleFactor;
        Matrix m = new Matrix(getImageMatrix());
        // Scaling about the focus keeps the point between the fingers in place.
        m.postScale(factor, factor, focusX, focusY);
        clamp(m);
        setImageMatrix(m);
        matrixChanged();
    }

    private void panBy(float dx, float dy) {
        // Panning works only when zoomed in, since the fitted picture already fits the view.
        if (baseValues == null || !translatable || fixed || scaleFactor <= 1f) {
            return;
        }
        Matrix m = new Matrix(getImageMatrix());
        // No clamp here: while dragging the picture may move past its edges, and settle slides it
        // back on release.
        m.postTranslate(dx, dy);
        setImageMatrix(m);
        matrixChanged();
    }

    /** Keeps a picture larger than the view covering it, and a smaller one centred. */
    private void clamp(Matrix m) {
        // Example with a view 1000 wide: a picture mapped 800 wide at left 50 is centred by dx =
        // (1000 - 800) / 2 - 50 = 50; one 2000 wide at left 30 gets dx = -30 to close the gap.
        RectF rect = mappedRect(m);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        m.postTranslate(dx, dy);
    }

    /**
     * Gives an empty rect at 0,0 when there is no drawable.
     */
    private RectF mappedRect(Matrix m) {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    private void updateImageBounds() {
        imageBounds.set(mappedRect(getImageMatrix()));
    }

    private void matrixChanged() {
        if (baseValues != null) {
            getImageMatrix().getValues(matrixValues);
            // Every scale set here is equal on x and y, so the x scale alone gives the zoom.
            scaleFactor = matrixValues[Matrix.MSCALE_X] / baseValues[Matrix.MSCALE_X];
        }
        updateImageBounds();
        if (zoomListener != null) {
            // The small tolerance counts a scaleFactor such as 1.0004 left by float rounding as
            // fitted.
            zoomListener.onLoadingVisibilityChanged(scaleFactor <= 1.001f);
        }
        invalidate();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Without a drawable, a laid-out size or a positive intrinsic size (colour drawables
        // report -1) there is nothing to fit; baseValues goes null and zoom and pan stop.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            baseValues = null;
            return;
        }
        // Fit inside, so the smaller ratio wins: a 2000x1000 picture in a 1000x1000 view gets 0.5
        // and a top offset of (1000 - 500) / 2 = 250.
        float scale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        baseValues = new float[9];
        baseMatrix.getValues(baseValues);
        // Each refit drops any zoom or pan.
        reset(false);
    }

    @Override
    public Matrix getImageMatrix() {
        // drawMatrix can be null only while ImageView's constructor runs, because field
        // initialisers run after super(); the super matrix is used then.
        return drawMatrix == null ? super.getImageMatrix() : drawMatrix;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        if (drawMatrix != null) {
            drawMatrix.set(matrix);
        }
        super.setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A drawable set from within ImageView's constructor arrives before this class's fields
        // exist; fitting then waits for onSizeChanged.
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change refits and resets the zoom.
        fitImage();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scale events are fed only when zooming is allowed; zoomBy checks again.
        if (zoomable && !fixed) {
            scaleDetector.onTouchEvent(event);
        }
        // The gesture detector is fed even while the picture is fixed.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move outside a pinch pans; otherwise the point is just
                // tracked, so the pan does not jump when a finger lifts.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Once dragging, every move pans; before that the finger must pass touchSlop:
                    // with slop 8, a move of 6,6 (about 8.49) starts the drag.
                    if (dragging || Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        panBy(dx, dy);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                } else {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carries on from the finger that stays: pointer 1 if pointer 0 lifts, else
                // pointer 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A double tap toggles: zoomed in goes back to fitted with an animation, and
                // fitted zooms 3x about the tap point without one.
                if (doubleTapUp) {
                    doubleTapUp = false;
                    if (zoomable && !fixed) {
                        if (scaleFactor > 1.001f) {
                            reset(true);
                        } else {
                            zoomBy(HINT_ZOOM, event.getX(), event.getY());
                        }
                    }
                } else if (dragging) {
                    // A drag that ended past the edges slides back.
                    settle();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** After a drag the picture slides back to cover the view. */
    private void settle() {
        // clamp only translates, so only the translations are compared, and each axis that moved
        // gets its own 200 ms slide.
        Matrix m = new Matrix(getImageMatrix());
        float[] from = new float[9];
        m.getValues(from);
        clamp(m);
        float[] to = new float[9];
        m.getValues(to);
        if (from[Matrix.MTRANS_X] != to[Matrix.MTRANS_X]) {
            animateIndex(Matrix.MTRANS_X, from[Matrix.MTRANS_X], to[Matrix.MTRANS_X]);
        }
        if (from[Matrix.MTRANS_Y] != to[Matrix.MTRANS_Y]) {
            animateIndex(Matrix.MTRANS_Y, from[Matrix.MTRANS_Y], to[Matrix.MTRANS_Y]);
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        canvas.save();
        canvas.concat(getImageMatrix());
        // For type 1 nothing is drawn before the picture.
        if (sourceType == 1) {
            canvas.scale(pngMatrix, pngMatrix);
        } else {
            // The picture's own fills were left clear: filled areas go under its line art.
            drawFills(canvas);
        }
        canvas.restore();
        // ImageView draws the drawable with the same image matrix, so fills and line art line up.
        super.onDraw(canvas);
        // Second pass over the picture, in drawing order: white covers, shading, hint outline,
        // numbers.
        canvas.save();
        canvas.concat(getImageMatrix());
        if (sourceType == 1) {
            canvas.scale(pngMatrix, pngMatrix);
            // Unfilled areas hide the coloured bottom picture; filled ones reveal it.
            fillPaint.setShader(null);
            fillPaint.setColor(Color.WHITE);
            for (Area area : areas) {
                if (!isFilled(area)) {
                    canvas.drawPath(area.path, fillPaint);
                }
            }
        }
        // A completed picture skips every overlay in this block.
        if (!completed) {
            if (firstClickItem) {
                for (Area area : selectedAreas) {
                    if (!isFilled(area)) {
                        canvas.drawPath(area.path, shadePaint);
                    }
                }
            }
            if (hintArea != null) {
                // The stroke is a twentieth of the area's width, at least 1: 4 for an area 80
                // wide. It is in picture units, so it thickens as the zoom grows.
                hintPaint.setStrokeWidth(Math.max(1f, hintArea.rect.width() / 20f));
                canvas.drawPath(hintArea.path, hintPaint);
            }
            drawNumbers(canvas);
        }
        canvas.restore();
    }

    private void drawFills(Canvas canvas) {
        for (Map.Entry<Area, Integer> entry : filled.entrySet()) {
            Area area = entry.getKey();
            int color = entry.getValue();
            RectF r = area.rect;
            int light = blend(color, Color.WHITE);
            // Linear runs from the lighter colour at top-left to the full colour at bottom-right;
            // radial goes from the light centre to the colour at half the larger side, at least 1.
            if (fillStyle == 1) {
                fillPaint.setShader(new LinearGradient(r.left, r.top, r.right, r.bottom, light, color, Shader.TileMode.CLAMP));
            } else if (fillStyle == 2) {
                float radius = Math.max(1f, Math.max(r.width(), r.height()) / 2f);
                fillPaint.setShader(new RadialGradient(r.centerX(), r.centerY(), radius, light, color, Shader.TileMode.CLAMP));
            } else {
                fillPaint.setShader(null);
            }
            // With a shader set, only this colour's alpha still applies.
            fillPaint.setColor(color);
            canvas.drawPath(area.path, fillPaint);
        }
        // Cleared so no gradient carries into later draws with fillPaint.
        fillPaint.setShader(null);
    }

    /**
     * Moves each channel halfway to the other colour and keeps the alpha: 0xFF204080 with white
     * gives 0xFF8F9FBF.
     */
    private static int blend(int color, int other) {
        return Color.argb(Color.alpha(color), (Color.red(color) + Color.red(other)) / 2,
                (Color.green(color) + Color.green(other)) / 2, (Color.blue(color) + Color.blue(other)) / 2);
    }

    /** Each unfilled area shows its colour's number in the middle of its seed box. */
    private void drawNumbers(Canvas canvas) {
        for (Map.Entry<String, List<SeedInfo>> entry : seedInfoMap.entrySet()) {
            for (SeedInfo seed : entry.getValue()) {
                // Null seeds are skipped; a number disappears once fillArea records its seed's x_y
                // key.
                if (seed == null || filledSeeds.containsKey(seed.seedX + "_" + seed.seedY)) {
                    continue;
                }
                // The text is half the box side, at least 1, centred by Align.CENTER and lowered a
                // third of its size: a 30-unit box gets size 15 and a baseline at seedY + 15 + 5.
                float size = Math.max(1f, seed.length / 2f);
                numberPaint.setTextSize(size);
                canvas.drawText(entry.getKey(), seed.seedX + seed.length / 2f, seed.seedY + seed.length / 2f + size / 3f, numberPaint);
            }
        }
    }
}
