package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the profile row; the constructor takes its icon, layout and text views in a fixed order
 * that ProfileItemBinding fills by slot.
 */
public abstract class ProfileBinding extends ViewDataBinding {

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconView,
        AppCompatImageView badgeIconView,
        LinearLayout contentLayout,
        LinearLayout footerLayout,
        AppCompatTextView nameView,
        AppCompatTextView subtitleView,
        AppCompatTextView statusView,
        AppCompatTextView actionView,
        TextView bioView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
