/*
 * Keeps a horizontal row of text tabs in step with a ViewPager and paints a bottom underline, a
 * sliding indicator and optional dividers over them. setViewPager builds one TextView per adapter
 * page inside the single LinearLayout child and registers this strip as the page listener. The
 * pager's callbacks then record selectedPosition, scrollPosition and scrollOffset, which
 * updateTabs (colours, sizes, layout params) and onDraw (indicator geometry) both read. Style
 * setters only store a value and then either restyle every tab or just invalidate, so they may be
 * called before or after setViewPager. A tab click goes back through the pager, so selection still
 * arrives through onPageSelected.
 */
package com.miveto.shakelove.widget.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's getPageTitle. The selected tab takes
 * the selected text colour and has an indicator under it that follows the pager's scrolling;
 * tapping a tab selects its page. Sizes are in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * The scroll view's only child; its children are always the TextView tabs in page order, which
     * updateTabs casts and onDraw indexes by page position.
     */
    private final LinearLayout tabsContainer;
    /**
     * Reused for every rectangle in onDraw; its colour is set again before each kind of shape.
     */
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Page whose tab gets selectedTextColor; only setViewPager and onPageSelected change it.
     */
    private int selectedPosition;
    /**
     * Left-hand page of the current drag; together with scrollOffset (0 up to 1 toward the next
     * page) it places the indicator.
     */
    private int scrollPosition;
    private float scrollOffset;

    /**
     * When true each tab gets width 0 and weight 1, so the tabs share the row's width equally;
     * otherwise each tab wraps its text.
     */
    private boolean shouldExpand;
    /**
     * ARGB colours; an alpha of 0x1A is about 10% opaque black.
     */
    private int dividerColor = 0x1A000000;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int indicatorHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFFE91E63;
    /**
     * Drawable resource id, 0 by default; every tab gets it through setBackgroundResource.
     */
    private int tabBackground;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, so expanded tabs have
        // width to share. willNotDraw must be false because a ViewGroup otherwise skips onDraw,
        // and the indicator would never appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Default sizes become pixels once, truncated by the int casts: at density 1.5 the
        // underline is 1 px and the indicator 4 px.
        float density = getResources().getDisplayMetrics().density;
        underlineHeight = (int) (1 * density);
        indicatorHeight = (int) (3 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    /**
     * Precondition: the pager already has its adapter, because getAdapter's result is used without
     * a null check.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        // The tabs are rebuilt from scratch, so a change in the adapter's page count needs another
        // call here.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab that can still be clicked.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // One listener serves every tab; onClick finds the page from the tab's index.
            tab.setOnClickListener(this);
            tabsContainer.addView(tab);
        }
        // Both positions start at the pager's current page, so the first draw puts the indicator
        // under it without waiting for a scroll.
        selectedPosition = scrollPosition = pager.getCurrentItem();
        // The new tabs were added with default params, so they need styling and layout params
        // here.
        updateTabs();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    /**
     * 0 draws no dividers.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    /**
     * Colour of the selected tab's text and of the indicator.
     */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabs();
    }

    /**
     * Background resource of each tab; 0 for none.
     */
    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabs();
    }

    /**
     * Restyles every tab from the current fields. Only the tab at selectedPosition takes
     * selectedTextColor, and the fresh LayoutParams on each call trigger a relayout.
     */
    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // textSize already holds pixels, so the unit is PX to avoid scaling it a second time.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            tab.setBackgroundResource(tabBackground);
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // A tab's child index equals its page because the tabs were added in page order.
        pager.setCurrentItem(tabsContainer.indexOfChild(v));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // At offset 0 this centres the tab, and the scroll then slides by a fraction of its
            // width: tab left 300, width 100, strip 400 and offset 0.5 give 300 + 50 - 150 = 200.
            // HorizontalScrollView clamps values that fall past either end.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Zeroing the offset keeps the indicator wholly under the selected tab until the next
        // scroll callback.
        selectedPosition = scrollPosition = position;
        scrollOffset = 0f;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Before setViewPager there are no tabs and nothing to draw.
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // Coordinates are in the tab row's space, so the underline spans the whole row and scrolls
        // along with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // scrollPosition has to be a valid child index; it comes from the pager, whose page count
        // matched the tabs when they were built.
        View tab = tabsContainer.getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two tabs both edges are interpolated linearly: left 0 to 120 and right 100 to
        // 260 at offset 0.25 give 30 and 140. The last tab has no neighbour, so its offset is
        // ignored.
        if (scrollOffset > 0f && scrollPosition < count - 1) {
            View next = tabsContainer.getChildAt(scrollPosition + 1);
            left += scrollOffset * (next.getLeft() - left);
            right += scrollOffset * (next.getRight() - right);
        }
        paint.setColor(selectedTextColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            for (int i = 0; i < count - 1; i++) {
                int x = tabsContainer.getChildAt(i).getRight();
                // Draws a 1 px line on each boundary between tabs, over the middle half of the
                // height, with none after the last tab.
                canvas.drawRect(x, height / 4, x + 1, height * 3 / 4, paint);
            }
        }
    }
}
