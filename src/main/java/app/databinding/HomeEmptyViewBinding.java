package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the empty-state view that the home and refresh list bindings include; keeps the content
 * layout and the label.
 */
public abstract class HomeEmptyViewBinding extends ViewDataBinding {

	public final LinearLayout contentLayout;

	public final TextView titleView;

	public final AppCompatTextView labelView;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public HomeEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout contentLayout,
        TextView titleView,
        AppCompatTextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.contentLayout = contentLayout;

        this.titleView = titleView;

        this.labelView = labelView;
    }

}
