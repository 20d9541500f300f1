/*
 * Binds an AppViewModel to a progress bar and an action text with the same dirty-bit scheme as
 * AppCardBindingImpl, but with different numbers. Here local id 1 and bit 0x2 are progress, local
 * id 2 and bit 0x4 are state, and the view model's variable id is 1. setViewModel, invalidateAll
 * and field callbacks set bits. executeBindings snapshots them, re-reads the dirty holders,
 * re-registers observers and then writes the views. rootLayout, from slot 0, is the one view kept
 * in this class rather than in its parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppViewModel;

import com.valdetra.market.views.TextProgressBar;

import androidx.databinding.ObservableField;

public class AppDetailBindingImpl extends ActivityDetailsBindingImpl  {

    /**
     * Maps eight view ids to slots 3 to 10 of the 11-slot array mapBindings returns; slots 0 to 2
     * hold the three bound views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230928, 3);
        sViewsWithIds.put(2131231133, 4);
        sViewsWithIds.put(2131231131, 5);
        sViewsWithIds.put(2131231132, 6);
        sViewsWithIds.put(2131231141, 7);
        sViewsWithIds.put(2131231038, 8);
        sViewsWithIds.put(2131231016, 9);
        sViewsWithIds.put(2131231137, 10);
    }
    /**
     * Taken from slot 0, the root of the mapped tree, and kept here rather than in the parent.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    public AppDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    /**
     * Casts follow the parent constructor's parameter order. Slot 2 is the only TextProgressBar,
     * and slots 9 and 8 are cast to RecyclerView and ScrollView, so a layout change that moves a
     * view raises ClassCastException here.
     */
    private AppDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three observed holders, local ids 0 to 2, that onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (AppCompatImageView) bindings[3]
            , (RecyclerView) bindings[9]
            , (ScrollView) bindings[8]
            , (TextProgressBar) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.actionText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll replaces the all-ones initial flags with 0x10. That bit lies in every
        // section mask of executeBindings, so the first pass binds everything.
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
        notifyPropertyChanged(1);
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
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
            return onChangeViewModelProgress((ObservableField<Integer>) object, fieldId);
        case 2 :
            return onChangeViewModelState((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for "all properties changed"
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableField<Integer> ViewModelProgress, int fieldId) {
        // Bit 0x2 lies only in mask 0x1a, so a progress change only re-runs setProgress.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(ObservableField<Integer> ViewModelState, int fieldId) {
        // Bit 0x4 lies only in mask 0x1c, so a state change only rewrites the two visibilities.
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
        // Taking and clearing the bits in one locked step lets a change that arrives during the
        // pass set a new bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateJavaLangIntegerVisibilityViewGONEViewVISIBLE = 0;
        ObservableField<String> viewModelLabel = null;
        ObservableField<Integer> viewModelProgress = null;
        ObservableField<Integer> viewModelState = null;
        AppViewModel viewModel = this.viewModel;
        Integer viewModelProgressGet = null;
        int viewModelProgressViewModelProgressProgressInt = 0;
        boolean viewModelStateJavaLangInteger1000 = false;
        String viewModelLabelViewModelLabel = null;
        Integer viewModelStateGet = null;
        int viewModelStateJavaLangIntegerVisibilityViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.label;
                    }
                    // A null model gives a null holder here, and updateRegistration then drops the
                    // observer in slot 0 instead of keeping one on the old label.
                    updateRegistration(0, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.label.get()
                        viewModelLabelViewModelLabel = viewModelLabel.get();
                    }
            }
            // safeUnbox maps a null model, holder or value to 0, so the bar is reset to 0 instead
            // of keeping its last progress.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    }
                    updateRegistration(1, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        viewModelProgressGet = viewModelProgress.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.progress.get())
                    viewModelProgressViewModelProgressProgressInt = ViewDataBinding.safeUnbox(viewModelProgressGet);
            }
            // Only a state of exactly 1000 shows the progress bar and hides the action text; any
            // other value, null included after unboxing to 0, does the reverse.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.state;
                    }
                    updateRegistration(2, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.get()
                        viewModelStateGet = viewModelState.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.state.get()) == 1000
                    viewModelStateJavaLangInteger1000 = ViewDataBinding.safeUnbox(viewModelStateGet) == 1000;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelStateJavaLangInteger1000) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModel.state.get()) == 1000 ? View.VISIBLE : View.GONE
                    viewModelStateJavaLangIntegerVisibilityViewVISIBLEViewGONE = ((viewModelStateJavaLangInteger1000) ? (View.VISIBLE) : (View.GONE));

                    // read ViewDataBinding.safeUnbox(viewModel.state.get()) == 1000 ? View.GONE : View.VISIBLE
                    viewModelStateJavaLangIntegerVisibilityViewGONEViewVISIBLE = ((viewModelStateJavaLangInteger1000) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Views are written after every read, each guarded by the same mask as its read, so a
        // skipped section never applies its default 0 or null.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setProgress(viewModelProgressViewModelProgressProgressInt);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressBar.setVisibility(viewModelStateJavaLangIntegerVisibilityViewVISIBLEViewGONE);
            this.actionText.setVisibility(viewModelStateJavaLangIntegerVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.actionText, viewModelLabelViewModelLabel);
        }
    }
    /**
     * Stays all ones until the constructor's invalidateAll call narrows it to 0x10.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.label
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.state
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
