// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout: the layout as its listener
// sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
