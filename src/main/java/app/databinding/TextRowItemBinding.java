/*
 * Binds a single-message row layout whose root is a LinearLayout. It has no variables or observed
 * fields, so a rebind only clears the dirty flag. mapBindings fills three slots: the root at 0 and
 * two views by id. The private constructor passes slots 1 and 2 to TextRowBinding, keeps slot 0 as
 * rootLayout, and queues an initial rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.R;

public class TextRowItemBinding extends TextRowBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root, so these ids take slots 1 and 2, and the array size of 3
        // passed below must exceed 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageLayout, 1);
        sViewsWithIds.put(R.id.textView, 2);
    }
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public TextRowItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TextRowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed-field count is 0, matching onFieldChange, which ignores every slot.
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]        );
        // The root is kept with its concrete LinearLayout type. Its binding tag is cleared, and
        // setRootTag then links the view back to this binding.
        this.rootLayout   = (LinearLayout) bindings[0];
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
