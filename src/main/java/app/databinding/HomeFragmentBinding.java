/*
 * Abstract base for the home screen binding. It keeps the included empty-view binding and five of
 * the views, the layouts, loader, list and pager, in final fields. A concrete subclass resolves
 * the views and the child binding from its layout and passes them in this parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;

public abstract class HomeFragmentBinding extends ViewDataBinding {

	/**
	 * Binding of the included empty-view layout. Subclasses invalidate, execute and query it
	 * together with their own state.
	 */
	public final HomeEmptyViewBinding emptyViewBinding;

	public final LinearLayout contentLayout;

	public final RelativeLayout headerLayout;

	public final SpinKitView loadingView;

	public final RecyclerView recyclerView;

	public final ViewPager viewPager;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HomeEmptyViewBinding emptyViewBinding,
        LinearLayout contentLayout,
        RelativeLayout headerLayout,
        RelativeLayout rootLayout,
        SpinKitView loadingView,
        RecyclerView recyclerView,
        AppCompatTextView titleView,
        AppCompatTextView subtitleView,
        AppCompatTextView actionView,
        AppCompatTextView footerView,
        ViewPager viewPager
    ) {
        // Only the component, the root and the observed-slot count go to ViewDataBinding. Of the
        // views, only those stored below are kept.
        super(_bindingComponent, _root, _localFieldCount);

        this.emptyViewBinding = emptyViewBinding;

        this.contentLayout = contentLayout;

        this.headerLayout = headerLayout;

        this.loadingView = loadingView;

        this.recyclerView = recyclerView;

        this.viewPager = viewPager;
    }

}
