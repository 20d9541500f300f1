/*
 * Abstract binding base that holds six child views of a row layout as final public fields. They
 * are set once in the constructor and read by subclasses such as EmptyStateBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DownloadItemBindingBase extends ViewDataBinding {
    public final AppCompatImageView badgeImage;
    public final AppCompatImageView iconImage;
    public final LinearLayout container;
    public final AppCompatTextView statusText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding to size its observable-field listener slots.
     * EmptyStateBinding passes 0 because it observes nothing.
     */
    public DownloadItemBindingBase(Object bindingComponent, View view, int localFieldCount, AppCompatTextView titleText, AppCompatImageView iconImage, AppCompatImageView badgeImage, LinearLayout container, AppCompatTextView statusText, AppCompatTextView subtitleText) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.container = container;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
    }
}
