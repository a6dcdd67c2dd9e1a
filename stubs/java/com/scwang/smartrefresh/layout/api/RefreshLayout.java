// Stand-in for SmartRefreshLayout 1.x (not served): only what this app calls.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the refresh callbacks (SmartRefreshLayout). */
public interface RefreshLayout {
}
