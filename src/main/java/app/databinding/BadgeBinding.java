package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the badge layout; exposes the title and icon views to callers.
 */
public abstract class BadgeBinding extends ViewDataBinding {

	public final TextView titleView;

	public final ImageView iconView;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public BadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleView,
        FrameLayout container,
        ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleView = titleView;

        this.iconView = iconView;
    }

}
