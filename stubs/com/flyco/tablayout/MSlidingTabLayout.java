// Stand-in for com.flyco.tablayout.MSlidingTabLayout (the maker's variant of FlycoTabLayout's SlidingTabLayout):
// a pager-bound tab strip whose tabs also show an icon.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** SlidingTabLayout whose tabs show the selected or unselected icon above the title. */
public class MSlidingTabLayout extends SlidingTabLayout {

    public MSlidingTabLayout(Context context) {
        this(context, null);
    }

    public MSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager, String[] titles, Integer[] selectedIcons, Integer[] unselectedIcons) {
        bind(viewPager, titles, selectedIcons, unselectedIcons);
    }
}
