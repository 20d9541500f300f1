package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a single-label row; labelView is the one view kept as a field.
 */
public abstract class OneLabelBinding extends ViewDataBinding {

	public final AppCompatTextView labelView;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public OneLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconView,
        LinearLayout container,
        AppCompatTextView labelView,
        AppCompatTextView subtitleView,
        TextView statusView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.labelView = labelView;
    }

}
