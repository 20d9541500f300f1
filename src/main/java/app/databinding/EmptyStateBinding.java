/*
 * Binds a static empty-state layout with no variables and no observable fields. It only locates
 * and stores its views, and executeBindings writes nothing. The shared view fields live in
 * DownloadItemBindingBase, while the root RelativeLayout is kept here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyStateBinding extends DownloadItemBindingBase {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags = -1;
    public final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        // Keyed views go to slots 1 to 6 of the seven-slot array. Slot 0 has no key here and is
        // cast to the root RelativeLayout.
        sparseIntArray.put(2131231024, 1);
        viewIndexMap.put(2131230928, 2);
        viewIndexMap.put(2131231146, 3);
        viewIndexMap.put(2131231145, 4);
        viewIndexMap.put(2131230824, 5);
        viewIndexMap.put(2131230926, 6);
    }

    public EmptyStateBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIndexMap));
    }

    private EmptyStateBinding(DataBindingComponent component, View view, Object[] bindings) {
        // A local field count of 0 reserves no listener slots, which matches onFieldChange
        // handling none.
        super(component, view, 0, (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[2], (LinearLayout) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll sets bit 1 so that one pass runs, and that pass only clears the flags.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call returns false.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flags is the whole job. Afterwards
            // hasPendingBindings reports false.
            this.dirtyFlags = 0L;
        }
    }
}
