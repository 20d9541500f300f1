/*
 * Binds a root RelativeLayout holding a RecyclerView and an included empty-data layout, with no
 * expressions, in the same arrangement as ListFragmentBindingImpl. invalidateAll resets this
 * binding and the include together, and hasPendingBindings checks both. executeBindings zeroes
 * this binding's bits before running the include's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

public class ListLayoutBindingImpl extends ListLayoutBinding  {

    /**
     * Describes the single include under slot 0: layout R.layout.empty_data, tagged empty_data,
     * bound into slot 1 as a TextRowBinding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the recycler view's id to slot 2; the 3 passed to mapBindings covers the root, the
     * include and the recycler view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"empty_data"},new int[]{1}, new int[]{ R.layout.empty_data});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231015, 2);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    public ListLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The observed-field count 1 gives the included binding local id 0, the only case
     * onFieldChange handles.
     */
    private ListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextRowBinding) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // register this binding as the container of the included layout
        ViewDataBinding containedBinding = this.emptyData;
        if (containedBinding != null) {
            // Linking the include sends its rebind requests through this binding, so parent and
            // include update together.
            setContainedBinding(containedBinding);
        }
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is checked after this binding's own flags; either one having work makes the
        // answer true.
        if (emptyData.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The include is reset too, before requestRebind, so a full rebind reaches both bindings.
        emptyData.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeEmptyData((TextRowBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for "all properties changed"
    private boolean onChangeEmptyData(TextRowBinding EmptyData, int fieldId) {
        // Any field id but 0 is ignored; bit 0x1 only marks the binding pending, since
        // executeBindings does not test it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Applies the include's pending bindings inside this pass, after this binding's flags were
        // zeroed.
        executeBindingsOn(emptyData);
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyData
        flag 1 (0x2L): null
    flag mapping end*/
}
