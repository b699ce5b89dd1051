/*
 * Builds a toolbar view with three inflated sections, for view, edit and search, and shows one at
 * a time according to titleMode. Settings land in fields directly, through the static field
 * helpers, or through the chainable Configure. Nothing is redrawn until updateLayout runs, which
 * happens from init, Configure.apply and setTitleMode. updateLayout shows the active section,
 * fills its title and then calls updateButtons. updateButtons rebuilds the left button and the
 * right-side buttons from the visible ButtonItems, putting those that do not fit behind a more
 * button whose popup showPopupMenu builds. buttonItemsById and popupWindow are shared state that
 * these methods rebuild or clear.
 */
package com.welvelix.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.resources.DrawableRes2;
import app.ui.widget2.TitleBarMenuClickListener;
import app.ui.widget2.TitleBarDismissListener;
import app.ui.widget2.TitleBarPopupClickListener;
import app.ui.widget2.TitleBarItemClickListener;
import app.ui.widget2.TitleBarNavigationClickListener;
import app.ui.widget2.TitleBarLongClickListener;
import app.ui.widget2.TitleBarViewModeClickListener;
import app.ui.widget2.TitleBarClearClickListener;
import app.ui.widget2.TitleBarSearchTextWatcher;
import app.ui.widget2.TitleBarSearchEditorActionListener;
import app.io.file.SystemPropertyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的 TitleBar 组件，支持浏览、编辑和搜索三种模式
 */
public class TitleBar extends FrameLayout {

    // 枚举定义
    public enum TitleMode {
        /**
         * Order matters: getModeView switches on ordinal 0, 1 and 2 in this declaration order, so
         * reordering these constants changes which section it returns.
         */
        View,
        Edit,
        Search
    }

    public enum ShowPolicy {
        Auto,
        Visible,
        InMenu
    }

    // 按钮动作接口
    public interface ButtonAction {
        void onClick(View view, ButtonItem item, int position);
    }

    // 图标来源类
    public static class IconSource {
        @DrawableRes
        public int resId = 0;
        public Drawable drawable;

        public IconSource(@DrawableRes int resId) {
            this.resId = resId;
        }

        /**
         * Resolution order is the drawable if set, else resId through AppCompatResources, else
         * null when resId is 0. bindButton and showPopupMenu treat a null result as no icon.
         */
        public Drawable getDrawable(Context context) {
            if (this.drawable != null) {
                return this.drawable;
            }
            if (this.resId != 0) {
                return AppCompatResources.getDrawable(context, this.resId);
            }
            return null;
        }
    }

    // 标题文本类
    public static class TitleText {
        @StringRes
        public int resId;
        public String text;

        public TitleText(@StringRes int resId) {
            this.resId = resId;
        }

        /**
         * Prefers the literal text and falls back to the string resource only when text is null,
         * so an empty text string is kept as is. titleText itself must not be null, since its
         * fields are read directly.
         */
        public static String resolve(TitleText titleText, Context context) {
            return titleText.text != null ? titleText.text : context.getString(titleText.resId);
        }
    }

    // 按钮项类
    public static class ButtonItem {
        /**
         * updateButtons indexes an item in buttonItemsById only when its id is greater than zero,
         * so the default 0 leaves the item out of that index.
         */
        public int id = 0;
        public TitleText title;
        public IconSource icon;
        public ButtonAction action;
        /**
         * getButtonItems filters out items with visible false before any counting, so they take
         * neither a bar slot nor a popup row.
         */
        public boolean visible = true;
        /**
         * When true, bindButton tints the icon with the active mode's button color; false keeps
         * the drawable's own colors.
         */
        public boolean tinted = true;
        /**
         * A non-empty highlightText is shown instead of the dot, and highlight alone shows only
         * the dot. A highlighted item that lands in the overflow also lights the dot on the more
         * button.
         */
        public boolean highlight;
        public String highlightText;
        private ShowPolicy showPolicy = ShowPolicy.Auto;

        public ButtonItem() {
        }

        public ButtonItem(IconSource icon, TitleText title, ButtonAction action) {
            this.id = 0;
            this.title = title;
            this.icon = icon;
            this.action = action;
            this.highlight = false;
        }

        /**
         * updateButtons calls this hook right after the item's view is added in View mode; the
         * base version does nothing.
         */
        public void prepare() {
        }

        public IconSource getIcon() { return this.icon; }
        public TitleText getTitle() { return this.title; }
    }

    // 左按钮信息类
    public static class LeftButtonInfo {
        public IconSource icon;
        public OnClickListener listener;
        /**
         * Drives the small highlight dot next to the left button, not the button itself; in View
         * mode the button shows whenever a LeftButtonInfo is set.
         */
        public boolean visible;

        /**
         * The highlight dot starts hidden.
         */
        public LeftButtonInfo(IconSource icon, OnClickListener listener) {
            this.icon = icon;
            this.listener = listener;
            this.visible = false;
        }
    }

    // 配置类
    public class Configure {
        /**
         * Only stores the title in the View or Edit holder; Search is ignored. Nothing is drawn
         * until apply calls updateLayout.
         */
        public Configure setTitle(TitleMode titleMode, String title) {
            if (titleMode == TitleMode.View) {
                getViewHolder(TitleBar.this).title = title;
            } else if (titleMode == TitleMode.Edit) {
                getEditHolder(TitleBar.this).title = title;
            }
            return this;
        }

        /**
         * Resolves the resource at once, so the holder stores a plain string.
         */
        public Configure setTitle(TitleMode titleMode, @StringRes int titleId) {
            setTitle(titleMode, getContext().getString(titleId));
            return this;
        }

        /**
         * Sets only the View-mode item list; Edit-mode items come from editButtonItems.
         */
        public Configure setButtonItems(List<ButtonItem> items) {
            TitleBar.setButtonItems(TitleBar.this, items);
            return this;
        }

        /**
         * Replaces any previous left button with the standard back arrow, its highlight dot
         * hidden. In View mode a non-null leftButtonInfo also removes the title's 15dp start
         * padding in updateLayout.
         */
        public Configure setBackClickListener(OnClickListener listener) {
            LeftButtonInfo info = new LeftButtonInfo(new IconSource(DrawableRes2.th_ic_vector_arrow_back), listener);
            setLeftButtonInfo(TitleBar.this, info);
            return this;
        }

        /**
         * Ends the chain by drawing every stored setting through updateLayout and returns the bar
         * itself.
         */
        public TitleBar apply() {
            updateLayout();
            return TitleBar.this;
        }

        /**
         * hasMoreButton makes computeVisibleCount reserve a slot for the more button even when all
         * items would fit.
         */
        public Configure setHasMoreButton(TitleMode titleMode, boolean hasMore) {
            if (titleMode == TitleMode.View) {
                getViewHolder(TitleBar.this).hasMoreButton = hasMore;
            } else if (titleMode == TitleMode.Edit) {
                getEditHolder(TitleBar.this).hasMoreButton = hasMore;
            }
            return this;
        }
    }

    // 模式持有者
    private class ModeHolder {
        public View root;
        public ImageView leftButton;
        public ImageView leftHighlightDot;
        public ProgressBar progressBar;
        public View titleContainer;
        public TextView titleView;
        /**
         * Applied to titleView once in bindModeHolder. setTitleTextEllipsize later changes the
         * view directly and leaves this field unchanged.
         */
        public TextUtils.TruncateAt titleEllipsizeConfig;
        public TextView subtitleView;
        public ImageView titleEndIcon;
        public LinearLayout buttonContainer;
        /**
         * Number of right-side slots, the more button included. It must stay above zero, because
         * updateButtons throws for the active mode otherwise.
         */
        public int maxRightButtons = 2;
        public String title;
        public String subtitle;
        /**
         * In View mode updateLayout hides the end icon when this is null. The icon is tinted with
         * the title text color.
         */
        public Drawable endIconDrawable;
        public boolean hasMoreButton;

        public ModeHolder() {
            this.titleEllipsizeConfig = TextUtils.TruncateAt.END;
        }
    }

    // 搜索持有者
    public class SearchHolder {
        public View container;
        public ImageView backButton;
        public EditText searchBox;
        public ImageView clearButton;
    }

    // 主要字段
    public Context context;
    public Configure configure;
    public TitleMode titleMode;
    /**
     * The mode active before the last real change made by setTitleMode; null until the first such
     * change.
     */
    public TitleMode previousMode;
    public LeftButtonInfo leftButtonInfo;
    public List<ButtonItem> viewButtonItems;
    public List<ButtonItem> editButtonItems;
    /**
     * Cleared and refilled on each updateButtons with the bar-visible items whose id is positive.
     * Items pushed into the more popup are not included.
     */
    public SparseArray<ButtonItem> buttonItemsById;
    /**
     * Non-null only while a popup from showPopupMenu exists; closeMenu dismisses it and resets the
     * field to null.
     */
    public PopupWindow popupWindow;
    public ModeHolder viewHolder;
    public ModeHolder editHolder;
    public SearchHolder searchHolder;
    public View.OnClickListener titleClickListener;
    /**
     * When non-null, updateLayout makes the View-mode title area clickable and gives it a selector
     * background.
     */
    public View.OnClickListener titleViewClickListener;
    @ColorInt public int titleBgColor;
    @ColorInt public int titleButtonColor;
    @ColorInt public int titleTextColor;
    @ColorInt public int subTitleTextColor;
    @ColorInt public int editTitleButtonColor;
    @ColorInt public int editTitleBgColor;
    @ColorInt public int editTitleTextColor;
    /**
     * Holds what inflate returns with this as parent, which is the TitleBar itself.
     */
    public View rootView;
    public View.OnClickListener secondaryClickListener;
    /**
     * Applied as view elevation at the end of every updateLayout.
     */
    public float elevation;

    /**
     * Each constructor sets titleMode and creates buttonItemsById before init. init ends with
     * updateLayout, which reads the mode and clears that array.
     */
    public TitleBar(Context context) {
        super(context);
        this.titleMode = TitleMode.View;
        this.previousMode = null;
        this.buttonItemsById = new SparseArray<>();
        init(context, null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titleMode = TitleMode.View;
        this.previousMode = null;
        this.buttonItemsById = new SparseArray<>();
        init(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.titleMode = TitleMode.View;
        this.previousMode = null;
        this.buttonItemsById = new SparseArray<>();
        init(context, attrs, defStyleAttr);
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list show up on
     * the next updateButtons.
     */
    public static List setButtonItems(TitleBar titleBar, List items) {
        titleBar.viewButtonItems = items;
        return items;
    }

    /**
     * Like the other static setters here, writes the field and returns the written value without
     * redrawing; it shows only after updateLayout runs.
     */
    public static int setTitleButtonColor(TitleBar titleBar, int color) {
        titleBar.titleButtonColor = color;
        return color;
    }

    public static TitleMode getLastMode(TitleBar titleBar) {
        return titleBar.previousMode;
    }

    /**
     * Nulls the field after dismissing, so a repeated call does nothing and the next showPopupMenu
     * starts with a new window.
     */
    public static void closeMenu(TitleBar titleBar) {
        PopupWindow popupWindow = titleBar.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            titleBar.popupWindow = null;
        }
    }

    public static ModeHolder getViewHolder(TitleBar titleBar) {
        return titleBar.viewHolder;
    }

    public static ModeHolder getEditHolder(TitleBar titleBar) {
        return titleBar.editHolder;
    }

    public static View.OnClickListener getBackClickListener(TitleBar titleBar) {
        return titleBar.titleClickListener;
    }

    public static View.OnClickListener getClearClickListener(TitleBar titleBar) {
        return titleBar.secondaryClickListener;
    }

    /**
     * Takes effect through ViewCompat.setElevation on the next updateLayout.
     */
    public static float setTitleElevation(TitleBar titleBar, float elevation) {
        titleBar.elevation = elevation;
        return elevation;
    }

    public static LeftButtonInfo setLeftButtonInfo(TitleBar titleBar, LeftButtonInfo info) {
        titleBar.leftButtonInfo = info;
        return info;
    }

    public static void showTooltip(TitleBar titleBar, View anchorView, CharSequence toastText) {
        titleBar.showToast(anchorView, toastText);
    }

    public static int setTitleBgColor(TitleBar titleBar, int color) {
        titleBar.titleBgColor = color;
        return color;
    }

    /**
     * Reads the styled colors and elevation, each with a resource default when the attribute is
     * absent, and recycles the TypedArray. Only after that does it inflate the layout, bind the
     * three sections and wire the search views, and it finally draws View mode.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.configure = new Configure();
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TitleBar,
                defStyleAttr,
                0
        );

        // The background default goes through AppUtils.getColorFromAttr with a theme attribute and
        // a color resource. Its result is then passed to ContextCompat.getColor as a color
        // resource id.
        this.titleBgColor = typedArray.getColor(
                R.styleable.TitleBar_tb_titleBgColor,
                ContextCompat.getColor(getContext(), AppUtils.getColorFromAttr(context, R.attr.colorThTitleBarBgPrimary, R.color.th_title_bar_title_bg))
        );
        this.titleButtonColor = typedArray.getColor(
                R.styleable.TitleBar_tb_titleButtonColor,
                ContextCompat.getColor(context, R.color.th_title_bar_title_button)
        );
        this.titleTextColor = typedArray.getColor(
                R.styleable.TitleBar_tb_titleTextColor,
                ContextCompat.getColor(context, R.color.th_title_bar_title_text)
        );
        this.subTitleTextColor = typedArray.getColor(
                R.styleable.TitleBar_tb_subTitleTextColor,
                ContextCompat.getColor(context, R.color.th_title_bar_subtitle_text)
        );
        this.editTitleButtonColor = typedArray.getColor(
                R.styleable.TitleBar_tb_editTitleButtonColor,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button)
        );
        this.editTitleBgColor = typedArray.getColor(
                R.styleable.TitleBar_tb_editTitleBgColor,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_bg)
        );
        // The edit title text color defaults to the same color resource as the edit buttons.
        this.editTitleTextColor = typedArray.getColor(
                R.styleable.TitleBar_tb_editTitleTextColor,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button)
        );
        // getDimension returns pixels, which is the unit ViewCompat.setElevation takes.
        this.elevation = typedArray.getDimension(
                R.styleable.TitleBar_tb_elevation,
                getResources().getDimension(R.dimen.th_title_elevation)
        );
        typedArray.recycle();

        // Passing this as parent attaches the layout's children to the TitleBar, and inflate then
        // returns that parent.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.th_title_bar, this);
        this.viewHolder = new ModeHolder();
        View viewModeContainer = this.rootView.findViewById(R.id.mode_view);
        bindModeHolder(this.viewHolder, viewModeContainer);
        this.editHolder = new ModeHolder();
        View editModeContainer = this.rootView.findViewById(R.id.mode_edit);
        bindModeHolder(this.editHolder, editModeContainer);
        // The search section has its own holder. Its buttons and text box get listener objects
        // that hold this bar, and the clear and editor-action listeners also get the search
        // holder.
        this.searchHolder = new SearchHolder();
        View searchModeContainer = this.rootView.findViewById(R.id.mode_search);
        this.searchHolder.container = searchModeContainer;
        this.searchHolder.backButton = searchModeContainer.findViewById(R.id.th_btn_exit);
        this.searchHolder.searchBox = searchModeContainer.findViewById(R.id.th_et_search);
        this.searchHolder.clearButton = searchModeContainer.findViewById(R.id.th_btn_clear_search);
        this.searchHolder.backButton.setOnClickListener(new TitleBarViewModeClickListener(this));
        this.searchHolder.clearButton.setOnClickListener(new TitleBarClearClickListener(this, this.searchHolder));
        this.searchHolder.searchBox.addTextChangedListener(new TitleBarSearchTextWatcher(this));
        this.searchHolder.searchBox.setOnEditorActionListener(new TitleBarSearchEditorActionListener(this, this.searchHolder));
        // The holders must be bound before this call, because updateLayout reads their views.
        updateLayout();
    }

    /**
     * The same child ids exist in both the view and edit sections, so searching inside
     * containerView keeps the two holders apart. progressBar and titleView are null-checked before
     * use; the progress spinner is tinted a partly transparent white.
     */
    public static void bindModeHolder(ModeHolder holder, View containerView) {
        holder.root = containerView;
        holder.leftButton = containerView.findViewById(R.id.th_btn_title_left_button);
        holder.leftHighlightDot = containerView.findViewById(R.id.th_iv_left_button_highlight_dot);
        holder.progressBar = containerView.findViewById(R.id.th_progress_bar);
        ProgressBar progressBar = holder.progressBar;
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }
        holder.titleContainer = containerView.findViewById(R.id.th_v_title);
        holder.titleView = containerView.findViewById(R.id.th_tv_title);
        TextView titleView = holder.titleView;
        if (titleView != null) {
            titleView.setEllipsize(holder.titleEllipsizeConfig);
        }
        holder.subtitleView = containerView.findViewById(R.id.th_tv_subtitle);
        holder.titleEndIcon = containerView.findViewById(R.id.th_iv_title_end_icon);
        holder.buttonContainer = containerView.findViewById(R.id.ll_right_button_container);
    }

    public Configure getConfigure() {
        return this.configure;
    }

    /**
     * Works in two passes. The first shows only the active section and sets its background and
     * text colors. The second fills the active section's title and subtitle, and Search mode skips
     * it. It always ends with updateButtons and elevation, so one call refreshes the whole bar.
     */
    public void updateLayout() {
        if (this.titleMode == TitleMode.View) {
            // 0 is VISIBLE and 8 is GONE, so inactive sections take no space.
            this.viewHolder.root.setVisibility(0);
            this.editHolder.root.setVisibility(8);
            this.searchHolder.container.setVisibility(8);
            this.viewHolder.root.setBackgroundColor(this.titleBgColor);
            this.viewHolder.titleView.setTextColor(this.titleTextColor);
        } else if (this.titleMode == TitleMode.Edit) {
            this.viewHolder.root.setVisibility(8);
            this.editHolder.root.setVisibility(0);
            this.searchHolder.container.setVisibility(8);
            this.editHolder.root.setBackgroundColor(this.editTitleBgColor);
            this.editHolder.titleView.setTextColor(this.editTitleTextColor);
        } else {
            this.viewHolder.root.setVisibility(8);
            this.editHolder.root.setVisibility(8);
            this.searchHolder.container.setVisibility(0);
            this.searchHolder.container.setBackgroundColor(this.titleBgColor);
            this.searchHolder.searchBox.setTextColor(this.titleTextColor);
        }

        if (this.titleMode == TitleMode.View) {
            // An empty or null title hides both title and subtitle, which also skips the end icon,
            // padding and title-click setup below.
            if (TextUtils.isEmpty(this.viewHolder.title)) {
                this.viewHolder.titleView.setVisibility(8);
                this.viewHolder.subtitleView.setVisibility(8);
            } else {
                this.viewHolder.titleView.setVisibility(0);
                this.viewHolder.titleView.setText(this.viewHolder.title);
                this.viewHolder.titleView.setTextColor(this.titleTextColor);
                this.viewHolder.titleEndIcon.setColorFilter(this.titleTextColor);
                if (TextUtils.isEmpty(this.viewHolder.subtitle)) {
                    this.viewHolder.subtitleView.setVisibility(8);
                    // Unit 0 is pixels, matching getDimensionPixelSize. With a subtitle the title
                    // switches to the with_subtitle size.
                    this.viewHolder.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
                } else {
                    this.viewHolder.subtitleView.setVisibility(0);
                    this.viewHolder.subtitleView.setText(this.viewHolder.subtitle);
                    this.viewHolder.subtitleView.setTextColor(this.subTitleTextColor);
                    this.viewHolder.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
                }
                // Without a left button the title and subtitle get 15dp of start padding, on the
                // right in RTL and on the left otherwise. With a left button the padding is zero.
                if (this.leftButtonInfo == null) {
                    if (SystemPropertyUtil.isRtl(getContext())) {
                        this.viewHolder.titleView.setPadding(0, 0, AppUtils.dpToPx(getContext(), 15.0f), 0);
                        this.viewHolder.subtitleView.setPadding(0, 0, AppUtils.dpToPx(getContext(), 15.0f), 0);
                    } else {
                        this.viewHolder.titleView.setPadding(AppUtils.dpToPx(getContext(), 15.0f), 0, 0, 0);
                        this.viewHolder.subtitleView.setPadding(AppUtils.dpToPx(getContext(), 15.0f), 0, 0, 0);
                    }
                } else {
                    this.viewHolder.titleView.setPadding(0, 0, 0, 0);
                    this.viewHolder.subtitleView.setPadding(0, 0, 0, 0);
                }
                if (this.viewHolder.endIconDrawable == null) {
                    this.viewHolder.titleEndIcon.setImageDrawable(null);
                    this.viewHolder.titleEndIcon.setVisibility(8);
                } else {
                    this.viewHolder.titleEndIcon.setImageDrawable(this.viewHolder.endIconDrawable);
                    this.viewHolder.titleEndIcon.setVisibility(0);
                }
                // Background, clickability and listener are all cleared when no title listener is
                // set, so a listener from an earlier call does not linger.
                if (this.titleViewClickListener == null) {
                    this.viewHolder.titleContainer.setBackground(null);
                    this.viewHolder.titleContainer.setClickable(false);
                    this.viewHolder.titleContainer.setOnClickListener(null);
                } else {
                    this.viewHolder.titleContainer.setBackgroundResource(DrawableRes2.th_title_button_bg_selector);
                    this.viewHolder.titleContainer.setClickable(true);
                    this.viewHolder.titleContainer.setOnClickListener(this.titleViewClickListener);
                }
            }
        } else if (this.titleMode == TitleMode.Edit) {
            // The Edit title is set without an empty check. Its text size is applied only on a
            // call that finds the view GONE, so later calls keep whatever size it has.
            this.editHolder.titleView.setText(this.editHolder.title);
            if (this.editHolder.titleView.getVisibility() == 8) {
                this.editHolder.titleView.setVisibility(0);
                this.editHolder.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
            }
            if (TextUtils.isEmpty(this.editHolder.subtitle)) {
                this.editHolder.subtitleView.setVisibility(8);
            } else {
                this.editHolder.subtitleView.setVisibility(0);
                this.editHolder.subtitleView.setText(this.editHolder.subtitle);
            }
        }
        updateButtons();
        // The BOUNDS outline gives the elevation a rectangular shadow taken from the view's
        // bounds.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, this.elevation);
    }

    /**
     * Does nothing when the mode is unchanged, so previousMode keeps its value. Otherwise the old
     * mode becomes previousMode before updateLayout draws the new one. Entering Search focuses the
     * box and asks for the keyboard; switching to any other mode clears focus and hides the
     * keyboard for this window.
     */
    public void setTitleMode(TitleMode titleMode) {
        if (this.titleMode == titleMode) {
            return;
        }
        TitleMode titleMode2 = this.titleMode;
        this.titleMode = titleMode;
        this.previousMode = titleMode2;
        updateLayout();
        getModeView(titleMode2);
        getModeView(this.titleMode);
        if (this.titleMode == TitleMode.Search) {
            this.searchHolder.searchBox.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this.searchHolder.searchBox, 1);
                return;
            }
            return;
        }
        this.searchHolder.searchBox.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    public TitleMode getTitleMode() {
        return this.titleMode;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return this.leftButtonInfo;
    }

    /**
     * The cases follow the declaration order View, Edit, Search.
     */
    public final View getModeView(TitleMode titleMode) {
        switch (titleMode.ordinal()) {
            case 0:
                return this.viewHolder.root;
            case 1:
                return this.editHolder.root;
            case 2:
                return this.searchHolder.container;
            default:
                return null;
        }
    }

    /**
     * Overrides View.isInEditMode, so any caller of that method on this view gets whether the bar
     * is in Edit mode.
     */
    @Override
    public boolean isInEditMode() {
        return this.titleMode == TitleMode.Edit;
    }

    /**
     * Applies only to the View section, and only from the next updateButtons. A count of 0 or less
     * makes updateButtons throw in View mode. Example: count 3 with 5 visible items shows 2
     * buttons plus more.
     */
    public void setRightButtonCount(int count) {
        this.viewHolder.maxRightButtons = count;
    }

    /**
     * Changes the view directly; titleEllipsizeConfig is left as it was.
     */
    public void setTitleTextEllipsize(TextUtils.TruncateAt ellipsize) {
        this.viewHolder.titleView.setEllipsize(ellipsize);
    }

    /**
     * Setting text fires the search box's text watcher just as typing does.
     */
    public void setSearchText(String searchText) {
        this.searchHolder.searchBox.setText(searchText);
    }

    /**
     * Sets up the left button first, then the right buttons of the active mode, and finally the
     * tint of the search icons. buttonItemsById is cleared each time, so it reflects only the
     * latest build.
     */
    public void updateButtons() {
        LeftButtonInfo leftButtonInfo = this.leftButtonInfo;
        if (this.titleMode == TitleMode.View) {
            if (leftButtonInfo != null) {
                // In View mode the left button uses leftButtonInfo's icon tinted with
                // titleButtonColor, and the dot follows leftButtonInfo.visible.
                this.viewHolder.leftButton.setImageDrawable(leftButtonInfo.icon.getDrawable(getContext()));
                this.viewHolder.leftButton.setColorFilter(this.titleButtonColor);
                this.viewHolder.leftButton.setOnClickListener(this.leftButtonInfo.listener);
                this.viewHolder.leftButton.setVisibility(0);
                this.viewHolder.leftHighlightDot.setVisibility(this.leftButtonInfo.visible ? 0 : 8);
            } else {
                this.viewHolder.leftButton.setVisibility(8);
            }
        } else if (this.titleMode == TitleMode.Edit) {
            // Edit mode always shows a close icon with a TitleBarNavigationClickListener, whatever
            // leftButtonInfo holds.
            this.editHolder.leftButton.setImageResource(DrawableRes2.th_ic_vector_title_close);
            this.editHolder.leftButton.setColorFilter(this.editTitleButtonColor);
            this.editHolder.leftButton.setOnClickListener(new TitleBarNavigationClickListener(this));
            if (this.editHolder.leftButton.getVisibility() == 8) {
                this.editHolder.leftButton.setVisibility(0);
            }
        }
        this.buttonItemsById.clear();
        if (this.titleMode == TitleMode.View) {
            // Views are removed and inflated again on every call, so listeners and highlight state
            // come fresh from the items. Example: maxRightButtons 2 with four visible items gives
            // a count of 1, so index 0 becomes a button and items 1 to 3 go behind more.
            if (this.viewHolder.maxRightButtons > 0) {
                this.viewHolder.buttonContainer.removeAllViews();
                List<ButtonItem> buttonItems = getButtonItems();
                int itemCount = buttonItems.size();
                if (itemCount > 0) {
                    int visibleCount = computeVisibleCount(this.viewHolder, itemCount);
                    int i = 0;
                    while (i < visibleCount) {
                        View buttonView = View.inflate(getContext(), R.layout.th_title_button, null);
                        ButtonItem item = buttonItems.get(i);
                        bindButton(buttonView, item, i, this.titleButtonColor);
                        this.viewHolder.buttonContainer.addView(buttonView, new LinearLayout.LayoutParams(-2, -2));
                        item.prepare();
                        if (item.id > 0) {
                            // When an id is already present, append replaces the earlier item, so
                            // with duplicate ids the later item is kept.
                            this.buttonItemsById.append(item.id, item);
                        }
                        i++;
                    }
                    // The more button is added after the regular buttons, so it is the last child.
                    if (buttonItems.size() > visibleCount) {
                        View moreView = View.inflate(getContext(), R.layout.th_title_button, null);
                        showMoreButton(moreView, buttonItems, visibleCount);
                        this.viewHolder.buttonContainer.addView(moreView, new LinearLayout.LayoutParams(-2, -2));
                    }
                }
            } else {
                throw new IllegalArgumentException("");
            }
        } else if (this.titleMode == TitleMode.Edit) {
            if (this.editHolder.maxRightButtons > 0) {
                this.editHolder.buttonContainer.removeAllViews();
                List<ButtonItem> buttonItems = getButtonItems();
                int itemCount = buttonItems.size();
                if (itemCount > 0) {
                    int visibleCount = computeVisibleCount(this.editHolder, itemCount);
                    int i = 0;
                    while (i < visibleCount) {
                        View buttonView = View.inflate(getContext(), R.layout.th_title_button, null);
                        ButtonItem item = buttonItems.get(i);
                        bindButton(buttonView, item, i, this.editTitleButtonColor);
                        this.editHolder.buttonContainer.addView(buttonView, new LinearLayout.LayoutParams(-2, -2));
                        if (item.id > 0) {
                            this.buttonItemsById.append(item.id, item);
                        }
                        i++;
                    }
                    if (buttonItems.size() > visibleCount) {
                        View moreView = View.inflate(getContext(), R.layout.th_title_button, null);
                        showMoreButton(moreView, buttonItems, visibleCount);
                        this.editHolder.buttonContainer.addView(moreView, new LinearLayout.LayoutParams(-2, -2));
                    }
                }
            } else {
                throw new IllegalArgumentException("");
            }
        }
        // The search icons are tinted in every mode, so they already match when Search opens.
        this.searchHolder.backButton.setColorFilter(this.titleButtonColor);
        this.searchHolder.clearButton.setColorFilter(this.titleButtonColor);
    }

    // 按钮放不下或需要“更多”按钮时，预留一个位置给“更多”按钮
    public static int computeVisibleCount(ModeHolder holder, int buttonCount) {
        int visibleCount = holder.maxRightButtons;
        if (buttonCount <= visibleCount) {
            visibleCount = buttonCount;
        }
        return (holder.hasMoreButton || visibleCount < buttonCount) ? visibleCount - 1 : visibleCount;
    }

    /**
     * Fills an inflated th_title_button view as the overflow button, and its click listener
     * receives the full list and visibleCount. visibleCount may equal the list size, which leaves
     * an empty overflow; only a larger value throws.
     */
    public final void showMoreButton(View moreButtonContainer, final List<ButtonItem> buttonItems, int visibleCount) {
        if (visibleCount > buttonItems.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }
        ImageView moreIcon = moreButtonContainer.findViewById(R.id.ib_right_button);
        ImageView highlightDot = moreButtonContainer.findViewById(R.id.iv_highlight_dot);
        moreIcon.setImageResource(DrawableRes2.th_ic_vector_more);
        moreIcon.setColorFilter(this.titleMode == TitleMode.Edit ? this.editTitleButtonColor : this.titleButtonColor);
        moreIcon.setOnClickListener(new TitleBarPopupClickListener(this, buttonItems, visibleCount));
        final String moreTitle = getContext().getString(R.string.more);
        moreIcon.setOnLongClickListener(new TitleBarLongClickListener(this, moreTitle));
        boolean hasHighlight = false;
        // The more button's dot shows when any item from visibleCount onward, the overflow part,
        // is highlighted.
        for (int i = visibleCount; i < buttonItems.size(); i++) {
            if (buttonItems.get(i).highlight) {
                hasHighlight = true;
                break;
            }
        }
        if (hasHighlight) {
            highlightDot.setVisibility(0);
        } else {
            highlightDot.setVisibility(8);
        }
    }

    /**
     * index is the item's position in the filtered list from getButtonItems. An icon source that
     * resolves to null leaves the layout's default image, and animated drawables start as soon as
     * they are bound.
     */
    public final void bindButton(View buttonView, ButtonItem buttonItem, int index, int color) {
        ImageView icon = buttonView.findViewById(R.id.ib_right_button);
        ImageView highlightDot = buttonView.findViewById(R.id.iv_highlight_dot);
        TextView highlightText = buttonView.findViewById(R.id.tv_highlight_text);
        IconSource iconSource = buttonItem.icon;
        if (iconSource != null) {
            Drawable drawable = iconSource.getDrawable(getContext());
            if (drawable != null) {
                icon.setImageDrawable(drawable);
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.start();
                }
            }
        }

        if (buttonItem.tinted) {
            icon.setColorFilter(color);
        }

        TitleText titleText = buttonItem.getTitle();
        String title = TitleText.resolve(titleText, getContext());
        // The long-click listener receives the resolved title, so every item needs a non-null
        // title here.
        icon.setOnLongClickListener(new TitleBarLongClickListener(this, title));

        // Without an action the icon gets no click listener.
        if (buttonItem.action != null) {
            icon.setOnClickListener(new TitleBarItemClickListener(this, buttonItem.action, buttonItem, index));
        }

        // A non-empty highlightText takes priority over highlight, and at most one of text or dot
        // is visible.
        if (!TextUtils.isEmpty(buttonItem.highlightText)) {
            highlightText.setText(buttonItem.highlightText);
            highlightText.setVisibility(0);
            highlightDot.setVisibility(8);
        } else if (buttonItem.highlight) {
            highlightDot.setVisibility(0);
            highlightText.setVisibility(8);
        } else {
            highlightDot.setVisibility(8);
            highlightText.setVisibility(8);
        }
    }

    /**
     * Returns a new list on each call, so the filtering never changes the stored lists. A null
     * source yields an empty list, which updateButtons treats as no buttons.
     */
    private List<ButtonItem> getButtonItems() {
        List<ButtonItem> sourceItems;
        List<ButtonItem> visibleItems = new ArrayList<>();
        if (this.titleMode == TitleMode.Edit) {
            sourceItems = this.editButtonItems;
        } else {
            sourceItems = this.viewButtonItems;
        }
        if (sourceItems != null) {
            for (ButtonItem item : sourceItems) {
                if (item.visible) {
                    visibleItems.add(item);
                }
            }
        }
        return visibleItems;
    }

    /**
     * getIdentifier returns 0 when the platform dimen is missing, and 0 is then returned as the
     * width.
     */
    private int getNavigationBarLandscapeWidth() {
        Resources resources = getResources();
        int resId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Lists the items from skipCount onward, which are the ones that did not fit in the bar. The
     * PopupWindow is kept in titleBar.popupWindow so closeMenu can close it and reset the
     * field.
     */
    public static void showPopupMenu(TitleBar titleBar, View anchorView, List<ButtonItem> buttonItems, int skipCount) {
        FrameLayout contentLayout = (FrameLayout) View.inflate(titleBar.getContext(), R.layout.th_popup_actionbar, null);
        LinearLayout menuContainer = contentLayout.findViewById(R.id.popup_view_cont);
        menuContainer.removeAllViewsInLayout();
        int totalCount = buttonItems.size();
        // One row per overflow item. An icon that is absent or resolves to null is hidden, and
        // every icon is tinted with th_menu_front_color.
        for (int index = skipCount; index < totalCount; index++) {
            ButtonItem menuItem = buttonItems.get(index);
            LinearLayout itemView = (LinearLayout) View.inflate(titleBar.getContext(), R.layout.th_popup_action_menu_item, null);
            ImageView menuItemIcon = itemView.findViewById(R.id.iv_menu_item_icon);
            IconSource itemIcon = menuItem.getIcon();
            if (itemIcon != null) {
                Drawable drawable = itemIcon.getDrawable(titleBar.getContext());
                if (drawable != null) {
                    menuItemIcon.setImageDrawable(drawable);
                } else {
                    menuItemIcon.setVisibility(8);
                }
            } else {
                menuItemIcon.setVisibility(8);
            }
            menuItemIcon.setColorFilter(titleBar.getResources().getColor(R.color.th_menu_front_color));
            ((TextView) itemView.findViewById(R.id.tv_menu_item_name)).setText(TitleText.resolve(menuItem.getTitle(), titleBar.getContext()));
            itemView.setOnClickListener(new TitleBarMenuClickListener(titleBar, menuItem, index));
            // Uses the same priority as bindButton: highlight text first, then the dot.
            if (!TextUtils.isEmpty(menuItem.highlightText)) {
                TextView highlightTextView = itemView.findViewById(R.id.tv_highlight_text);
                highlightTextView.setVisibility(0);
                highlightTextView.setText(menuItem.highlightText);
            } else if (menuItem.highlight) {
                itemView.findViewById(R.id.iv_highlight_dot).setVisibility(0);
            }
            menuContainer.addView(itemView);
        }
        // measure(0, 0) passes unspecified specs, so the measured width is the content's natural
        // width and becomes the popup width; the height wraps the content.
        contentLayout.measure(0, 0);
        int itemWidth = contentLayout.getMeasuredWidth();
        titleBar.popupWindow = new PopupWindow(contentLayout, itemWidth, -2);
        titleBar.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Zero or one row uses the single-item animation style.
        if (totalCount - skipCount <= 1) {
            titleBar.popupWindow.setAnimationStyle(R.style.th_title_bar_menu_popup_animation_single);
        } else {
            titleBar.popupWindow.setAnimationStyle(R.style.th_title_bar_menu_popup_animation);
        }
        // A negative offset of the anchor's height lifts the popup so it starts over the anchor
        // rather than below it.
        int yOffset = -anchorView.getHeight();
        titleBar.popupWindow.showAsDropDown(anchorView, 0, yOffset, 8388693);
        // The focus and touch flags are set after showing, and update() applies them to the window
        // already on screen, so outside touches then dismiss it.
        titleBar.popupWindow.setFocusable(true);
        titleBar.popupWindow.setTouchable(true);
        titleBar.popupWindow.setOutsideTouchable(true);
        titleBar.popupWindow.update();
        titleBar.popupWindow.setOnDismissListener(new TitleBarDismissListener(titleBar));
    }

    public static void notifyShow(TitleBar titleBar) {
    }

    public static void onMenuDismissed(TitleBar titleBar) {
    }

    public static void notifySearchChanged(TitleBar titleBar) {
    }

    /**
     * Places a short toast at the anchor's screen position. x moves left by th_menu_toast_offset_x
     * and is clamped at 0; y sits just below the anchor plus th_menu_toast_offset_y. Example: an
     * anchor at x 40 with an offset of 60 gives x 0.
     */
    @SuppressLint("RtlHardcoded")
    public final void showToast(View anchorView, CharSequence toastText) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int locationX = location[0];
        int locationY = location[1];
        int toastX = locationX - getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        if (toastX < 0) {
            toastX = 0;
        }
        int toastY = anchorView.getHeight() + locationY + getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y);
        Toast toast = Toast.makeText(getContext(), toastText, Toast.LENGTH_SHORT);
        toast.setGravity(51, toastX, toastY);
        toast.show();
    }
}
