/*
 * Binds a home screen layout that embeds a home_empty_view include and sets the content area's
 * background. Both constructors resolve twelve slots with mapBindings, using the include table and
 * the id table, then hand the views and the child binding to HomeFragmentBinding. Rebinding runs
 * in a fixed order: the dirty bits are snapshotted under the lock, the background is set if bit
 * 0x2 or 0x4 is set, and the child binding is always executed afterwards. invalidateAll and
 * hasPendingBindings each forward to the included binding, so the parent and the child stay in
 * step.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;

import app.R;

public class HomeContentBinding extends HomeFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots must cover every index below, from the root at 0 to the highest id slot at
        // 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view in slot 2 holds a home_empty_view include, and its binding is stored in slot 3.
        // That is why bindings[3] can be cast to HomeEmptyViewBinding below.
        sIncludes.setIncludes(2, new String[] {"home_empty_view"}, new int[] {3}, new int[] {R.layout.home_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.statusTextView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.rightButton, 7);
        sViewsWithIds.put(R.id.loadingView, 8);
        sViewsWithIds.put(R.id.titleView, 9);
        sViewsWithIds.put(R.id.subtitleView, 10);
        sViewsWithIds.put(R.id.actionView, 11);
    }
    /**
     * Starts with every bit set, so the binding reads as pending until invalidateAll sets it to
     * 0x4.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public HomeContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot. onFieldChange routes slot 0 to
        // onChangeEmptyView.
        super(bindingComponent, root, 1
        , (HomeEmptyViewBinding) bindings[3]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[4]
        , (SpinKitView) bindings[8]
        , (RecyclerView) bindings[6]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[5]
        , (ViewPager) bindings[7]        );
        // Attaches the included binding to this one, so the child's rebind requests go through
        // this binding.
        setContainedBinding(this.emptyViewBinding);
        this.contentLayout.setTag(null);
        // Slot 0 is the layout root and is kept here rather than in the base class.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    public void executeBindings() {

        // The flags are copied and cleared in one synchronized step, so a change that arrives
        // during binding starts a fresh pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Drawable contentLayoutBackground = null;

        // 0x6 covers bit 0x2 and the full-invalidate bit 0x4. For example, after invalidateAll the
        // flags are 0x4, and 0x4 & 0x6 is nonzero, so this block runs. A child change alone sets
        // only 0x1, and 0x1 & 0x6 is 0, so the background is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            // no value is bound here, so this always unboxes to false
            boolean emptyViewPresentPresent1 = ViewDataBinding.safeUnbox((Boolean) null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (emptyViewPresentPresent1) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // The condition is false, so the grey drawable is loaded from the content layout's own
            // context.
            contentLayoutBackground = AppCompatResources.getDrawable(this.contentLayout.getContext(), emptyViewPresentPresent1 ? R.drawable.badge_white : R.drawable.badge_grey2);
        }
        // batch finished
        if ((0x6L & dirtyFlags) != 0) {
            this.contentLayout.setBackground(contentLayoutBackground);
        }

        // Runs the included binding's pending work after the parent's, on every pass.
        executeBindingsOn(emptyViewBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full refresh reaches its views.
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

        // A pending change in the include counts as pending here even when this binding's own
        // flags are clear.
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
                    // Bit 0x1 marks that the included binding changed. executeBindings does not
                    // test this bit, so such a change only leads to executeBindingsOn running for
                    // the child.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
