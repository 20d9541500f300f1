/*
 * Binds a three-label row layout whose root is a RelativeLayout, with no variables or observed
 * fields, so executeBindings only clears the dirty flag. mapBindings fills four slots: the root at
 * 0 and three labels by id. The private constructor passes the labels to ThreeLabelBinding, keeps
 * the root, and requests the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.R;

public class ThreeLabelItemBinding extends ThreeLabelBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this table, not the order the labels are passed in. Slot 0 stays
        // reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thirdLabel, 1);
        sViewsWithIds.put(R.id.titleLabel, 2);
        sViewsWithIds.put(R.id.subtitleLabel, 3);
    }
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public ThreeLabelItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ThreeLabelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in as slot 2, slot 3, then slot 1, to match the parameter order of
        // ThreeLabelBinding. The third label therefore comes from slot 1.
        super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]        );
        // Slot 0 is the root found by mapBindings. It is stored as a RelativeLayout, and its tag
        // is cleared.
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
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
