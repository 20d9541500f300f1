/*
 * Keeps a card's action text and progress bar in step with an AppViewModel's label, state and
 * progress holders. setViewModel, invalidateAll and the field callbacks behind onFieldChange
 * record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits, re-reads only the dirty holders, re-registers observers on them and writes the
 * views. Every access to mDirtyFlags holds the same lock, so a change arriving mid-pass leaves its
 * bit for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.AppViewModel;

import com.valdetra.market.views.TextProgressBar;

import androidx.databinding.ObservableField;

public class AppCardBindingImpl extends AppDetailBinding  {

    /**
     * mapBindings uses this map to put views found by id into slots 3 to 6; slots 0 to 2 are the
     * three bound views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230928, 3);
        sViewsWithIds.put(2131231146, 4);
        sViewsWithIds.put(2131231137, 5);
        sViewsWithIds.put(2131231130, 6);
    }

    public AppCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Casts are listed in the parent constructor's parameter order, not slot order: slot 6 becomes
     * sizeText, slot 5 statusText and slot 4 titleText, so reordering either side swaps views or
     * throws ClassCastException.
     */
    private AppCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (AppCompatTextView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextProgressBar) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            );
        this.actionText.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Turns the all-ones initial flags into 0x10, which every section mask in executeBindings contains, so
        // the first pass binds everything.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public void setViewModel(AppViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 3) {
            setViewModel((AppViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeViewModelState((ObservableField<Integer>) object, fieldId);
        case 2 :
            return onChangeViewModelProgress((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for "all properties changed"
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        // Returning true makes the library schedule a rebind; other field ids leave the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(ObservableField<Integer> ViewModelState, int fieldId) {
        // Bit 0x2 is only in mask 0x1a, so a state change rewrites the two visibilities and
        // nothing else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableField<Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a change landing after it sets a fresh bit
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelLabel = null;
        Integer viewModelStateGet = null;
        ObservableField<Integer> viewModelState = null;
        ObservableField<Integer> viewModelProgress = null;
        String viewModelLabelViewModelLabel = null;
        AppViewModel viewModel = this.viewModel;
        boolean viewModelStateJavaLangInteger1000 = false;
        int viewModelStateJavaLangIntegerVisibilityViewVISIBLEViewGONE = 0;
        int viewModelProgressViewModelProgressProgressInt = 0;
        int viewModelStateJavaLangIntegerVisibilityViewGONEViewVISIBLE = 0;
        Integer viewModelProgressJavaLangInteger1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.label;
                    }
                    // Points observer slot 0 at the current model's label holder; with a null
                    // model the holder is null and the slot's observer is dropped.
                    updateRegistration(0, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.label.get()
                        viewModelLabelViewModelLabel = viewModelLabel.get();
                    }
            }
            // safeUnbox turns a missing model, holder or value into 0, so anything other than
            // exactly 1000 shows the action text and hides the progress bar.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.state;
                    }
                    updateRegistration(1, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.get()
                        viewModelStateGet = viewModelState.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.state.get()) == 1000
                    viewModelStateJavaLangInteger1000 = ViewDataBinding.safeUnbox(viewModelStateGet) == 1000;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelStateJavaLangInteger1000) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModel.state.get()) == 1000 ? View.GONE : View.VISIBLE
                    viewModelStateJavaLangIntegerVisibilityViewGONEViewVISIBLE = ((viewModelStateJavaLangInteger1000) ? (View.GONE) : (View.VISIBLE));

                    // read ViewDataBinding.safeUnbox(viewModel.state.get()) == 1000 ? View.VISIBLE : View.GONE
                    viewModelStateJavaLangIntegerVisibilityViewVISIBLEViewGONE = ((viewModelStateJavaLangInteger1000) ? (View.VISIBLE) : (View.GONE));
            }
            // A null model or empty progress holder unboxes to 0, so the bar is reset to 0 rather
            // than left at its old value.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    }
                    updateRegistration(2, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        viewModelProgressJavaLangInteger1 = viewModelProgress.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.progress.get())
                    viewModelProgressViewModelProgressProgressInt = ViewDataBinding.safeUnbox(viewModelProgressJavaLangInteger1);
            }
        }
        // Views are written only after all reads, each under the same mask as its read, so a
        // skipped section never applies its default null or 0.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.actionText, viewModelLabelViewModelLabel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.actionText.setVisibility(viewModelStateJavaLangIntegerVisibilityViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelStateJavaLangIntegerVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressBar.setProgress(viewModelProgressViewModelProgressProgressInt);
        }
    }
    /**
     * Stays all ones only until invalidateAll runs at the end of the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.label
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel.progress
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
