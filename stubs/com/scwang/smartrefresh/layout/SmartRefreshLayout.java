/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry here serves; only the members this app calls, written from its callers.
 *
 * A layout around one content view, with an optional header before it and an optional footer
 * after it (children in that order, as layout XML gives them; a lone leading child that is a
 * RefreshHeader is the header). Pulling the content down when it cannot scroll up, past the
 * header's height, and letting go calls the OnRefreshListener; pulling it up when it cannot
 * scroll down, past the footer's height, calls the OnLoadmoreListener. finishRefresh() and
 * finishLoadmore() end that state once it has been shown for at least one second, then the
 * header's onFinish delay passes and the content goes back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int MIN_SHOWN_MS = 1000;

    private View content;
    private View headerView;
    private View footerView;
    private RefreshHeader header;
    private RefreshHeader footer;
    private int initializedHeight = -1;
    private boolean enableRefresh = true;
    private boolean enableLoadmore;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private RefreshState state = RefreshState.None;
    private long lastRefreshingTime;
    private long lastLoadingTime;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private final int touchSlop;
    private final int defaultExtent;
    /**
     * The kernel given to the header overrides nothing, so a header cannot move the content or
     * change the state through it, as the library's kernel lets it do.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultExtent = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener also enables load-more. */
    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadmore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        int delay = Math.max(0, MIN_SHOWN_MS - (int) (System.currentTimeMillis() - lastRefreshingTime));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(RefreshState.Refreshing, RefreshState.RefreshFinish, header);
            }
        }, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        int delay = Math.max(0, MIN_SHOWN_MS - (int) (System.currentTimeMillis() - lastLoadingTime));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(RefreshState.Loading, RefreshState.LoadFinish, footer);
            }
        }, delay);
        return this;
    }

    /** Does nothing unless the layout is in state from (a finish with nothing running). */
    private void finish(RefreshState from, final RefreshState finished, RefreshHeader view) {
        if (state != from) {
            return;
        }
        setState(finished);
        int hold = view != null ? view.onFinish(this, true) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == finished) {
                    // The content snaps back in one step here, where the library animates the
                    // return.
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(0, hold));
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void resolveChildren() {
        int count = getChildCount();
        int i = 0;
        View first = count > 0 ? getChildAt(0) : null;
        headerView = count > 2 || (count == 2 && first instanceof RefreshHeader) ? getChildAt(i++) : null;
        content = i < count ? getChildAt(i++) : null;
        footerView = i < count ? getChildAt(i) : null;
        header = headerView instanceof RefreshHeader ? (RefreshHeader) headerView : null;
        footer = footerView instanceof RefreshHeader ? (RefreshHeader) footerView : null;
        if (header != null) {
            headerView = header.getView();
        }
        if (footer != null) {
            footerView = footer.getView();
        }
    }

    private int extentOf(boolean down) {
        View view = down ? headerView : footerView;
        int extent = view != null ? view.getMeasuredHeight() : 0;
        return extent > 0 ? extent : defaultExtent;
    }

    private boolean canPull(boolean down) {
        if (content == null || !(down ? enableRefresh : enableLoadmore)) {
            return false;
        }
        return !content.canScrollVertically(down ? -1 : 1);
    }

    /** Shifts content, header and footer together by offset (positive: pulled down). */
    private void moveSpinner(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        resolveChildren();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(left, top - h, right, top);
            } else if (child == footerView) {
                child.layout(left, bottom, right, bottom + h);
            } else {
                child.layout(left, top, right, bottom);
            }
        }
        if (header != null && headerView.getMeasuredHeight() != initializedHeight) {
            initializedHeight = headerView.getMeasuredHeight();
            header.onInitialized(kernel, initializedHeight, initializedHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - downY);
                if (dragging) {
                    pull(ev.getX(), ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float dy) {
        if (!dragging && state == RefreshState.None && Math.abs(dy) > touchSlop && canPull(dy > 0)) {
            dragging = true;
            pullingDown = dy > 0;
        }
    }

    private void pull(float x, float dy) {
        // The offset is half the finger's travel with no upper limit, whereas the library damps
        // the pull so it slows toward a maximum drag height.
        int offset = (int) (dy * DRAG_RATE);
        offset = pullingDown ? Math.max(0, offset) : Math.min(0, offset);
        int extent = extentOf(pullingDown);
        boolean past = Math.abs(offset) >= extent;
        if (pullingDown) {
            setState(past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        RefreshHeader view = pullingDown ? header : footer;
        if (view != null) {
            view.onPullingDown(Math.abs(offset) / (float) extent, Math.abs(offset), extent, extent);
            if (view.isSupportHorizontalDrag() && getWidth() > 0) {
                view.onHorizontalDrag(x / getWidth(), (int) x, getWidth());
            }
        }
        moveSpinner(offset);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            int extent = extentOf(true);
            lastRefreshingTime = System.currentTimeMillis();
            // The content jumps straight to the header's extent and stays there while refreshing,
            // where the library animates it into place.
            moveSpinner(extent);
            setState(RefreshState.Refreshing);
            if (header != null) {
                header.onStartAnimator(this, extent, extent);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            int extent = extentOf(false);
            lastLoadingTime = System.currentTimeMillis();
            moveSpinner(-extent);
            setState(RefreshState.Loading);
            if (footer != null) {
                footer.onStartAnimator(this, extent, extent);
            }
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        } else {
            RefreshHeader view = pullingDown ? header : footer;
            if (view != null) {
                int extent = extentOf(pullingDown);
                view.onReleasing(0f, 0, extent, extent);
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }
}
