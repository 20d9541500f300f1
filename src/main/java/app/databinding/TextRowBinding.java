package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a text row; keeps the content layout and the message text view.
 */
public abstract class TextRowBinding extends ViewDataBinding {

	public final LinearLayout contentLayout;

	public final TextView messageView;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout contentLayout,
        TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.contentLayout = contentLayout;

        this.messageView = messageView;
    }

}
