/*
 * Stand-in for SmartRefreshLayout 1.0.x's api.RefreshHeader (not served by any registry here):
 * a view that SmartRefreshLayout shows above (or below) its content and tells about the pull.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the header's height. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** While the finger pulls: percent is offset / height (1 or more means release starts it). */
    void onPullingDown(float percent, int offset, int height, int extendHeight);

    /** When the pull is let go without starting a refresh and the header goes back. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** When the refresh (or load) starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** When it finishes; returns how many ms the header stays shown before it goes back. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
