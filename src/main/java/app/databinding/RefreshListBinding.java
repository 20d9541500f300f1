package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for a pull-to-refresh list with an included empty view, a loading spinner and three text
 * views.
 */
public abstract class RefreshListBinding extends ViewDataBinding {

	public final HomeEmptyViewBinding emptyViewBinding;

	public final TextView titleView;

	public final TextView subtitleView;

	public final TextView actionView;

	public final RecyclerView recyclerView;

	public final SmartRefreshLayout refreshLayout;

	public final SpinKitView loadingView;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HomeEmptyViewBinding emptyViewBinding,
        TextView titleView,
        TextView subtitleView,
        TextView actionView,
        RecyclerView recyclerView,
        SmartRefreshLayout refreshLayout,
        SpinKitView loadingView
    ) {
        // emptyViewBinding is itself a binding; the subclass ties its rebinds and invalidation to
        // this one.
        super(_bindingComponent, _root, _localFieldCount);

        this.emptyViewBinding = emptyViewBinding;

        this.titleView = titleView;

        this.subtitleView = subtitleView;

        this.actionView = actionView;

        this.recyclerView = recyclerView;

        this.refreshLayout = refreshLayout;

        this.loadingView = loadingView;
    }

}
