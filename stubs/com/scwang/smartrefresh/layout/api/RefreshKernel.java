/*
 * Stand-in for SmartRefreshLayout 1.0.x's api.RefreshKernel (not served by any registry here):
 * the handle a header gets in onInitialized. The headers of this app call nothing on it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
