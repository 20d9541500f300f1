// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served): the base of
// the generated bindings. It maps a layout's views to binding slots from their tags ("layout/<name>_0",
// "binding_N") and ids, binds included layouts, listens to the observables a binding registers and
// reruns the binding's executeBindings on the main thread when one of them changes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now; an included binding defers to the binding that contains it. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs an included binding's pending bindings from inside its container's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules one pass of executePendingBindings on the main thread (the container's, if any). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /**
     * Listens to {@code observable} in local field slot {@code localFieldId} (dropping what the slot
     * listened to before); a change there reaches onFieldChange. Returns whether the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.target.removeOnPropertyChangedCallback(listener);
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new FieldListener(localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private final class FieldListener extends Observable.OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        FieldListener(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (onFieldChange(localFieldId, sender, propertyId)) {
                requestRebind();
            }
        }
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(androidx.databinding.library.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Collects the views of a binding layout into numBindings slots: the root ("layout/<name>_N"
     * tag) in slot N, each "binding_N"-tagged view in slot N, each view whose id is a key of
     * viewsWithIds in the slot it maps to, and for each include the binding of the included layout.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObj = view.getTag();
        String tag = tagObj instanceof String ? (String) tagObj : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout/")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includedLayouts == null ? -1 : findInclude(child, includedLayouts);
            if (include >= 0) {
                bindings[includes.indexes[index][include]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int findInclude(View child, String[] includedLayouts) {
        Object tag = child.getTag();
        for (int i = 0; i < includedLayouts.length; i++) {
            if (("layout/" + includedLayouts[i] + "_0").equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /** Per slot: the layouts included as direct children of that slot's view, and their slots and ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
