// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout: a scrollable tab strip bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * One tab per page title. A click on a tab moves the pager there and tells the listener; the strip follows the
 * pager's page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout container;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private Integer[] selectedIcons;
    private Integer[] unselectedIcons;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        bind(viewPager, titles, null, null);
    }

    /** Binds the pager with one tab per title; the icon arrays (may be null) give each tab's icons. */
    protected void bind(ViewPager pager, String[] titles, Integer[] selectedIcons, Integer[] unselectedIcons) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
        viewPager.addOnPageChangeListener(pageListener);
        container.removeAllViews();
        // FlycoTabLayout's SlidingTabLayout throws IllegalStateException when the pager or its
        // adapter is null, when the titles are null or empty, or when their count differs from the
        // adapter's page count; this stub checks none of these, so any title count, even zero,
        // builds tabs, and a null pager or titles fails with a NullPointerException instead.
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            View tab = TabViews.create(getContext(), titles[i], selectedIcons != null);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /** Moves the bound pager to the page (the pager keeps it within its pages). */
    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
            updateTabs();
        }
    }

    public int getCurrentTab() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void onTabClicked(int position) {
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            updateTabs();
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabs() {
        int current = getCurrentTab();
        for (int i = 0; i < container.getChildCount(); i++) {
            TabViews.style(container.getChildAt(i), i == current, icon(selectedIcons, i), icon(unselectedIcons, i));
        }
        if (current >= 0 && current < container.getChildCount()) {
            final View tab = container.getChildAt(current);
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    private static int icon(Integer[] icons, int i) {
        return icons != null && i < icons.length && icons[i] != null ? icons[i] : 0;
    }
}
