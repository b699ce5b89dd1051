/*
 * Wraps a TabLayout that is inflated into this FrameLayout and gives each tab a custom view built
 * around one TextView. Text size, height, end margins and selection styling all come from this
 * class's attributes. addTab grows titles and customViews in step with the tabs, and removeAllTabs
 * clears all three together. Margin settings must be passed through setMarginConfig before any
 * tabs are added, because createTabView reads them when each tab is created. ViewPagerTabListener
 * handles restyling on selection and reads colours and background through the static accessors.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.google.android.material.tabs.TabLayout;

import app.ui.widget.EnhanceTabSelectedListener;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout增强类
 * 增加了自定义Tabview功能
 */
public class EnhanceTabLayout extends FrameLayout {
    /**
     * Applied only to the selected tab's TextView; unselected tabs get a null background.
     */
    public Drawable selectedBackground;

    /**
     * The total number of tabs expected. createTabView gives the right margin to the tab whose
     * 1-based position equals this value.
     */
    public int tabCount;
    public int selectedTextColor, unselectedTextColor;

    public int leftMargin, rightMargin, tabHeight, textSize;

    public int tabMode, tabGravity;

    public boolean hasLeftMargin, hasRightMargin;

    public TabLayout tabLayout;

    public List<String> titles;
    public List<View> customViews;

    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);

        typedArray.getColor(1, context.getResources().getColor(R.color.ao));
        unselectedTextColor = typedArray.getColor(7, Color.parseColor("#666666"));
        selectedTextColor = typedArray.getColor(5, context.getResources().getColor(R.color.ao));
        selectedBackground = typedArray.getDrawable(4);

        // 未启用
        typedArray.getDimensionPixelSize(2, 0);
        typedArray.getDimensionPixelSize(3, 0);

        // 文字大小
        textSize = typedArray.getDimensionPixelSize(9, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        // tab类型
        tabMode = typedArray.getInt(11, 2);
        // tab高度
        tabHeight = typedArray.getDimensionPixelSize(8, 0);
        // tab方向
        tabGravity = typedArray.getInt(10, 2);
        // tab左边距
        leftMargin = typedArray.getDimensionPixelSize(6, 0);
        // tab右边距
        rightMargin = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

        titles = new ArrayList<>();
        customViews = new ArrayList<>();

        // With attachToRoot true, the inflated layout is added as a child of this view, and the
        // TabLayout is then found by id inside it.
        tabLayout = (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.fv, this, true).findViewById(R.id.f2);
        // An attribute value of 1 selects TabLayout.MODE_FIXED (1). Any other value, including the
        // default 2, selects MODE_SCROLLABLE (0).
        tabLayout.setTabMode(tabMode == 1 ? 1 : 0);
        // An attribute value of 1 selects GRAVITY_FILL (0). Any other value, including the default
        // 2, selects GRAVITY_CENTER (1).
        tabLayout.setTabGravity(tabGravity == 1 ? 0 : 1);
        tabLayout.addOnTabSelectedListener(new EnhanceTabSelectedListener(this));
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Must be called before the first addTab; tabs already created keep the margins they were
     * given.
     */
    public void setMarginConfig(int tabCount, boolean hasLeftMargin, boolean hasRightMargin) {
        this.tabCount = tabCount;
        this.hasLeftMargin = hasLeftMargin;
        this.hasRightMargin = hasRightMargin;
    }

    /**
     * The title is added before createTabView runs, so titles.size() inside it is this tab's
     * 1-based position.
     */
    public void addTab(String title) {
        titles.add(title);
        View customTabView = createTabView(getContext(), title);
        customViews.add(customTabView);

        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(customTabView);
        tabLayout.addTab(tab);
    }

    /**
     * Clears titles, tabs and custom views together, so that list indices keep matching tab
     * positions, which the selection listener relies on.
     */
    public void removeAllTabs() {
        titles.clear();
        tabLayout.removeAllTabs();
        customViews.clear();
    }

    public View createTabView(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.g4, null);
        // The first tab gets leftMargin and the tab numbered tabCount gets rightMargin; tabCount 3
        // gives margins to tabs 1 and 3. With one tab and both flags set, only the left margin
        // applies because of the else-if. The casts assume the TextView's parent is a
        // RelativeLayout.
        TextView tvBackground = view.findViewById(R.id.pn);

        // 设置左右边距
        if (hasLeftMargin && titles.size() == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvBackground.getLayoutParams();
            lp.leftMargin = leftMargin;
            tvBackground.setLayoutParams(lp);
        } else if (hasRightMargin && titles.size() == tabCount) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvBackground.getLayoutParams();
            lp.rightMargin = rightMargin;
            tvBackground.setLayoutParams(lp);
        }

        // 设置高度
        if (tabHeight != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvBackground.getLayoutParams();
            lp.height = tabHeight;
            tvBackground.setLayoutParams(lp);
        }

        // Each new tab starts with no background; the selection listener sets one on the chosen
        // tab.
        tvBackground.setBackground(null);
        // textSize is already in pixels from getDimensionPixelSize, hence COMPLEX_UNIT_PX. The
        // 14sp fallback is 42 px at density 3 with font scale 1.
        tvBackground.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvBackground.setText(title);
        return view;
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public void setupWithViewPager(@Nullable ViewPager viewPoser) {
        // Only adds a listener that moves the pager when a tab is picked; nothing here moves the
        // tabs when the pager is swiped.
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(viewPoser, this));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public static TabLayout getTabLayout2(EnhanceTabLayout enhanceTabLayout) {
        return enhanceTabLayout.tabLayout;
    }

    public static int getSelectedTextColor(EnhanceTabLayout enhanceTabLayout) {
        return enhanceTabLayout.selectedTextColor;
    }

    public static Drawable getSelectedBackground(EnhanceTabLayout enhanceTabLayout) {
        return enhanceTabLayout.selectedBackground;
    }

    public static int getUnselectedTextColor(EnhanceTabLayout enhanceTabLayout) {
        return enhanceTabLayout.unselectedTextColor;
    }

    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager viewPager;
        /**
         * Holds the layout weakly, so the TabLayout's listener list does not keep it alive through
         * this object.
         */
        public final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerTabListener(ViewPager viewPager, EnhanceTabLayout enhanceTabLayout) {
            this.viewPager = viewPager;
            this.layoutRef = new WeakReference<>(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager page index equals the tab position, so pages and tabs must be in the same
            // order.
            viewPager.setCurrentItem(tab.getPosition());

            EnhanceTabLayout layout = layoutRef.get();
            if (layoutRef != null) {
                List<View> customViews = layout.getCustomViewList();
                if (customViews != null && customViews.size() != 0) {
                    // Restyles each custom view by index. The view at the selected position gets
                    // bold type with the selected colour and background. The others get normal
                    // type with the unselected colour and no background. A null entry ends the
                    // method early and leaves later tabs unchanged.
                    for (int i = 0; i < customViews.size(); i++) {
                        View customTabView = customViews.get(i);
                        if (customTabView == null) {
                            return;
                        }

                        TextView tvBackground = customTabView.findViewById(R.id.pn);
                        if (i == tab.getPosition()) {
                            tvBackground.setTextColor(EnhanceTabLayout.getSelectedTextColor(layout));
                            tvBackground.setBackground(EnhanceTabLayout.getSelectedBackground(layout));
                            tvBackground.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            tvBackground.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvBackground.setTextColor(EnhanceTabLayout.getUnselectedTextColor(layout));
                            tvBackground.setBackground(null);
                        }
                    }
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
