// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout: the layout as its listener
// sees it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    /** Starts a refresh as if pulled down; false when a refresh or load is already running. */
    boolean autoRefresh();

    /** Starts loading more as if pulled up; false when a refresh or load is already running. */
    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore(boolean success);
}
