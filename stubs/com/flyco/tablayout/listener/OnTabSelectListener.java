// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener: told when a tab is clicked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was clicked and is now current. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
