/*
 * Gives SmartRefreshLayout a header view built from the header_load_more_classics layout. Because
 * it implements RefreshHeader, the refresh layout treats it as a header, and it moves with the
 * content in Translate style. No callback reacts to pulling, releasing, state or colors, so the
 * inflated layout stays static. onFinish holds it open for 500 ms after a finish, whatever the
 * result.
 */
package com.valdetra.market.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valdetra.market.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsLoadMoreHeader extends LinearLayout implements RefreshHeader {


    /**
     * Each constructor ends in initView, so building in code or through XML yields the same child.
     */
    public ClassicsLoadMoreHeader(Context context) {
        super(context);
        initView(context);
    }

    public ClassicsLoadMoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassicsLoadMoreHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Final because constructors call it, and an override would run before subclass fields exist.
     */
    public final void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Passing null as root drops the inflated root's layout_ attributes; addView supplies
        // LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.header_load_more_classics, null);
        addView(view);
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header translates with the pulled content instead of being revealed underneath it.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        // The library uses this object itself as the view to lay out.
        return this;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false means the library does not deliver horizontal drag callbacks.
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The refresh layout delays collapsing this header by the returned 500 ms, for success and
        // failure alike.
        return 500;
    }


}
