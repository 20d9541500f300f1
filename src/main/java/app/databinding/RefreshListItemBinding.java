/*
 * Binds a pull-to-refresh list layout whose root contains a home_empty_view include. The
 * constructors fill eight slots with mapBindings and pass the child binding, three text views, the
 * list, the refresh layout and the loader to RefreshListBinding. This binding sets no view values
 * itself. Its work is to keep the included binding in step: invalidateAll, executeBindings and
 * hasPendingBindings each forward to the child after handling the parent's own flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.R;

public class RefreshListItemBinding extends RefreshListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots cover the root at 0, the include at 1, and the id-mapped views at 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits directly in the root (slot 0), and its binding goes to slot 1, which
        // the constructor casts to HomeEmptyViewBinding.
        sIncludes.setIncludes(0, new String[] {"home_empty_view"}, new int[] {1}, new int[] {R.layout.home_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.listRecyclerView, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
        sViewsWithIds.put(R.id.listActionView, 5);
        sViewsWithIds.put(R.id.listTitleView, 6);
        sViewsWithIds.put(R.id.listSubtitleView, 7);
    }
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public RefreshListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RefreshListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed-field slot 0, which onFieldChange routes to onChangeEmptyView.
        super(bindingComponent, root, 1
        , (HomeEmptyViewBinding) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[3]
        , (SmartRefreshLayout) bindings[2]
        , (SpinKitView) bindings[4]        );
        // Links the child so its rebind requests are routed through this binding rather than
        // scheduled on their own.
        setContainedBinding(this.emptyViewBinding);
        this.rootLayout   = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null)   ;
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

        // The parent has no expressions of its own, so each pass consists of clearing the flags
        // and then running the child's pending bindings.
        executeBindingsOn(emptyViewBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidate bit. A child change sets 0x1 instead. Either value makes
            // hasPendingBindings return true.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the include as well, so a full refresh also rebinds its views.
        emptyViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // A pending change in the child alone is enough to report work pending.
        if (emptyViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((HomeEmptyViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyView(HomeEmptyViewBinding EmptyView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Marks the child change so the next pass runs and calls executeBindingsOn for
                    // the include.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
