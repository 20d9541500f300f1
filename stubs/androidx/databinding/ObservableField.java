// Stand-in for androidx.databinding.ObservableField (databinding-runtime, not served): a value
// holder that notifies its property-change callbacks when set() changes the value.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
