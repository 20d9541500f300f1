/*
 * Binds the home_empty_view layout, whose root LinearLayout is used as contentLayout, with no
 * variables or observed fields. mapBindings fills three slots: the root at slot 0 and two views by
 * id. The private constructor passes these slots to HomeEmptyViewBinding and then queues an
 * initial rebind, which only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.R;

public class HomeEmptyViewItemBinding extends HomeEmptyViewBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, so the size of 3 passed to mapBindings must exceed the
        // highest slot, 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.emptyLabel, 2);
    }
    public long mDirtyFlags = -1L;

    public HomeEmptyViewItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HomeEmptyViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No separate root field is kept, because the root in slot 0 is the view passed as
        // contentLayout.
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        , (AppCompatTextView) bindings[2]        );

        // Clears the root's binding tag through the contentLayout reference, since that is the
        // same view.
        this.contentLayout.setTag(null);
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
