/*
 * Binds a download row's labels and progress bar to three observable fields of an AppViewModel:
 * installed, state and progress. Each change sets a bit in dirtyFlags while holding the object
 * lock, and requestRebind later runs executeBindings. That method snapshots and clears the bits,
 * then rewrites only the views whose mask matched. Every mask includes the view model bit (8) and
 * the full-invalidation bit (16), so either one refreshes all three outputs. The listener slots 0,
 * 1 and 2 used by updateRegistration must stay in line with the ids dispatched in onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.model.AppViewModel;

public class DownloadItemBinding extends DetailBinding {
    public static final SparseIntArray viewIndexMap;
    // bits: 1 installed, 2 state, 4 progress, 8 view model, 16 everything
    public long dirtyFlags = -1;

    static {
        // Sends six keyed views into slots 4 to 9 of the ten-slot bindings array. Slots 0 to 3 get
        // no entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131231023, 4);
        viewIndexMap.put(2131230928, 5);
        viewIndexMap.put(2131230944, 6);
        viewIndexMap.put(2131230926, 7);
        viewIndexMap.put(2131231146, 8);
        viewIndexMap.put(2131231137, 9);
    }

    public DownloadItemBinding(DataBindingComponent component, View view) {
        // mapBindings walks the view tree once and returns the ten views in slot order, which the
        // private constructor then casts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIndexMap));
    }

    private DownloadItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Passes 3 as the local field count, which gives listener slots 0 to 2 for installed,
        // state and progress. Observing a fourth field would need a larger count.
        super(component, view, 3, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[5], (LinearLayout) bindings[6], (ContentLoadingProgressBar) bindings[3], (RelativeLayout) bindings[4], (RelativeLayout) bindings[0], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[8]);
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        // Storing the binding under the library's dataBinding tag lets DataBindingUtil.getBinding
        // return it for this root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Starts with bit 16 set, so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the initial -1 that invalidateAll
            // replaces in the constructor.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 16 alone already matches masks 25, 26 and 28, so the
            // other bits would add nothing.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelInstalled(ObservableField<Boolean> field, int fieldId) {
        // Only a whole-value change marks the text dirty: field id 0, which is what
        // ObservableField.set reports. Any other id is ignored and reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelProgress(ObservableField<Integer> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelState(ObservableField<Integer> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 3, the same id setViewModel announces. Any other id returns
        // false, telling the caller the variable was not set.
        if (variableId == 3) {
            setViewModel((AppViewModel) variable);
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration slots in executeBindings: 0 for installed,
        // 1 for state, 2 for progress. An id of 3 or more is not handled.
        if (localFieldId == 0) {
            return onChangeViewModelInstalled((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelState((ObservableField) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeViewModelProgress((ObservableField) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int progress;
        long dirty;
        int labelVisibility;
        int secondaryVisibility;
        String installedText;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits and schedules another pass, so it is not lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AppViewModel appViewModel = this.viewModel;
        // Each mask combines one field bit with 8 and 16: 25 for installed, 26 for state, 28 for
        // progress. For example, a lone installed change (dirty 1) recomputes only the label text.
        if ((31 & dirty) != 0) {
            if ((dirty & 25) != 0) {
                ObservableField<Boolean> installed = appViewModel != null ? appViewModel.installed : null;
                // Re-registering on each pass moves the listener to the current view model's
                // field. With a null view model the field is null, and safeUnbox yields false.
                updateRegistration(0, installed);
                boolean isInstalled = ViewDataBinding.safeUnbox(installed != null ? installed.get() : null);
                if ((dirty & 25) != 0) {
                    dirty |= isInstalled ? 1024L : 512L;
                }
                // true picks R.string.paused; false or unset picks R.string.pause.
                installedText = this.primaryLabel.getResources().getString(isInstalled ? R.string.paused : R.string.pause);
            } else {
                installedText = null;
            }
            if ((dirty & 26) != 0) {
                ObservableField<Integer> state = appViewModel != null ? appViewModel.state : null;
                updateRegistration(1, state);
                // A null view model or null state unboxes to 0, which is not 1001, so it takes the
                // not-1001 branch.
                boolean stateIs1001 = ViewDataBinding.safeUnbox(state != null ? state.get() : null) == 1001;
                if ((dirty & 26) != 0) {
                    dirty = stateIs1001 ? dirty | 64 | 256 : dirty | 32 | 128;
                }
                // Example: state 1001 hides the primary label and the progress bar and shows the
                // secondary label. Any other value, such as 0, does the reverse.
                labelVisibility = stateIs1001 ? View.GONE : View.VISIBLE;
                secondaryVisibility = stateIs1001 ? View.VISIBLE : View.GONE;
            } else {
                labelVisibility = 0;
                secondaryVisibility = 0;
            }
            if ((dirty & 28) != 0) {
                ObservableField<Integer> progressField = appViewModel != null ? appViewModel.progress : null;
                updateRegistration(2, progressField);
                // A null progress unboxes to 0, so the bar is reset instead of keeping an old
                // value.
                progress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
            labelVisibility = 0;
            secondaryVisibility = 0;
            installedText = null;
        }
        // Views are written only for the groups whose mask matched above, so the defaults from the
        // else branches never reach a view.
        if ((dirty & 25) != 0) {
            TextViewBindingAdapter.setText(this.primaryLabel, installedText);
        }
        if ((dirty & 26) != 0) {
            this.primaryLabel.setVisibility(labelVisibility);
            this.secondaryLabel.setVisibility(secondaryVisibility);
            // The progress bar shares the primary label's visibility, so both disappear together
            // when state is 1001.
            this.progressBar.setVisibility(labelVisibility);
        }
        if ((dirty & 28) != 0) {
            this.progressBar.setProgress(progress);
        }
    }

    @Override // app.databinding.DetailBinding
    public void setViewModel(AppViewModel appViewModel) {
        // The field is assigned outside the lock; only the dirty bit is guarded.
        this.viewModel = appViewModel;
        synchronized (this) {
            // Bit 8 is in all three masks, so swapping the view model refreshes text, visibility
            // and progress together.
            this.dirtyFlags |= 8;
        }
        // Announces variable id 3 to property observers of this binding before requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(3);
        requestRebind();
    }
}
