package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a three-label row; the labels are passed to the constructor and are not kept as fields
 * here.
 */
public abstract class ThreeLabelBinding extends ViewDataBinding {

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public ThreeLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView firstLabel,
        AppCompatTextView secondLabel,
        AppCompatTextView thirdLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
