/*
 * Binds a single-label row layout whose root is a RelativeLayout and which has five views found by
 * id. There are no variables or observed fields, so executeBindings only clears the dirty flag.
 * The public constructor lets mapBindings fill a six-slot array. The private constructor passes
 * slots 5, 1, 4, 3 and 2 to OneLabelBinding in its parameter order, keeps slot 0 as rootLayout,
 * and requests a first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.R;

public class OneLabelItemBinding extends OneLabelBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the array built by mapBindings. Slot 0 is reserved for the
        // root, so the array size of 6 must exceed the highest slot, 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.bioView, 2);
        sViewsWithIds.put(R.id.statusView, 3);
        sViewsWithIds.put(R.id.labelView, 4);
        sViewsWithIds.put(R.id.iconView, 5);
    }
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public OneLabelItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private OneLabelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot numbers in sViewsWithIds. If a slot number changes without
        // the matching argument, the wrong view is passed or a ClassCastException is thrown.
        super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[5]
        , (LinearLayout) bindings[1]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
        , (TextView) bindings[2]        );
        // Slot 0 is the root found by mapBindings, not a view found by id.
        this.rootLayout   = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null)   ;
        this.setRootTag(root);

        // Sets the flags to 0x1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
