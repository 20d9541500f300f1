/*
 * Binds an UpdateState model to a status row and keeps listeners on two of its observable fields.
 * setStatusModel, or setVariable with id 4, stores the model and sets bit 0x4. A change to either
 * observed field comes back through onFieldChange and sets its own bit. executeBindings then
 * snapshots the bits, re-reads and re-registers only the fields those bits touch, and applies the
 * text and background. The order matters: updateRegistration must run on each pass that reads a
 * field, or later changes to that field would no longer trigger a rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;
import app.model.UpdateState;

/**
 * Binds an UpdateState to the status row: viewModel.title goes into titleText and
 * viewModel.done picks the root background. Dirty bits: 0x1 title changed, 0x2 done changed, 0x4
 * model replaced, 0x8 full invalidate.
 */
public class ToggleItemBinding extends StatusBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slot 3 is found by id. Slots 1 and 2 are filled by mapBindings from binding tags,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.statusImageView, 3);
    }
    public long mDirtyFlags = -1L;
    public final LinearLayout mRoot;

    public ToggleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ToggleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observed-field slots 0 (title) and 1 (done). These match the
        // updateRegistration calls and the onFieldChange cases.
        super(bindingComponent, root, 2
        , (AppCompatImageView) bindings[3]
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[2]);

        this.container.setTag(null);

        // Slot 1 is the view whose background reflects the done state.
        mRoot = (LinearLayout) bindings[1];
        mRoot.setTag(null);

        this.titleText.setTag(null);

        this.setRootTag(root);

        invalidateAll();
    }

    /**
     * The flag bit 0 is set if the binding's {@code viewModel.title} changes state.
     * The flag bit 1 is set if the binding's {@code viewModel.done} changes state.
     */
    @Override
    public void executeBindings() {

        // The flags are taken and reset together under the lock, so a field change arriving
        // mid-pass sets a fresh bit and triggers another pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String title = null;
        Drawable mRootBackground = null;
        UpdateState viewModel = this.statusModel;

        // 0xf covers all four bits. If none is set, nothing is read or applied.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 and 0x8 together, so the title is re-read when the title changes,
            // when the model is replaced or on a full invalidate, but not when only done changes.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> titleLive = null;
                if (viewModel != null) {
                    // read viewModel.title
                    titleLive = viewModel.title;
                }
                // Re-pointing slot 0 at the current model's title moves the listener from any
                // previous model. With a null model it unregisters the listener.
                updateRegistration(0, titleLive);

                if (titleLive != null) {
                    // read viewModel.title.get()
                    title = titleLive.get();
                }
            }

            // 0xe is 0x2, 0x4 and 0x8 together. For example, if done alone flips to true, the
            // flags are 0x2: 0x2 & 0xd is 0, so the title is skipped, and 0x2 & 0xe is nonzero, so
            // this block runs and selects badge_white.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> doneLive = null;
                if (viewModel != null) {
                    // read viewModel.done
                    doneLive = viewModel.done;
                }
                updateRegistration(1, doneLive);

                // read viewModel.done.get()
                boolean done = ViewDataBinding.safeUnbox(doneLive != null ? doneLive.get() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (done) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // A null model or a null done value unboxes to false, so the grey drawable is
                // used.
                mRootBackground = done ? AppCompatResources.getDrawable(this.mRoot.getContext(), R.drawable.badge_white) : AppCompatResources.getDrawable(this.mRoot.getContext(), R.drawable.badge_grey2);
            }
        }
        // batch finished
        if ((0xeL & dirtyFlags) != 0) {
            this.mRoot.setBackground(mRootBackground);
        }
        if ((0xdL & dirtyFlags) != 0) {
            // Runs with a null title when the model or its title field is null, which leaves the
            // text empty.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls inside both 0xd and 0xe, so a full invalidate refreshes the title and the
            // background.
            mDirtyFlags = 0x8L;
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
        // Only variable id 4 is accepted. Any other id returns false, so the caller knows this
        // layout does not declare it.
        if (variableId == 4) {
            setStatusModel((UpdateState) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelDone((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change of the ObservableField, marks the title dirty. Other
     * ids return false and trigger no rebind.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2, which selects only the background branch on the next pass.
     */
    private boolean onChangeViewModelDone(ObservableField<Boolean> ViewModelDone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setStatusModel(UpdateState viewModel) {
        // The model reference is stored before the bit is set, so the pass that the bit triggers
        // reads the new model.
        this.statusModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that property id 4 changed. requestRebind then
        // schedules the pass that applies the new model.
        notifyPropertyChanged(4);
        requestRebind();
    }

}
