/*
 * Abstract base for a detail layout binding that keeps final references to eight of the views it
 * receives, plus a model slot. Concrete subclasses map the views from a layout and pass them to
 * the constructor in the parameter order shown. They also implement setViewModel, which decides
 * how a model reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import app.model.AppViewModel;

public abstract class DetailBinding extends ViewDataBinding {

	public final AppCompatTextView primaryLabel;

	public final AppCompatTextView secondaryLabel;

	public final AppCompatImageView leftIcon;

	public final AppCompatImageView rightIcon;

	public final ContentLoadingProgressBar progressBar;

	public final RelativeLayout rootLayout;

	public final AppCompatTextView footerLabel;

	public final AppCompatTextView actionLabel;

    /**
     * Abstract, so each concrete binding chooses how a new model is stored and when a rebind is
     * requested.
     */
    public abstract void setViewModel(AppViewModel viewModel);

	/**
	 * Not final, unlike the view references, so it can be replaced after construction.
	 */
	public AppViewModel viewModel;

    /**
     *
     * @param _bindingComponent Used to satisfy the bindings required by the
     * base class.
     * @param _root The root View of the layout.
     * @param _localFieldCount The number of observable fields the binding tracks.
     */
    public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView primaryLabel,
        AppCompatTextView secondaryLabel,
        AppCompatImageView leftIcon,
        AppCompatImageView rightIcon,
        LinearLayout headerLayout,
        ContentLoadingProgressBar progressBar,
        RelativeLayout leftLayout,
        RelativeLayout rootLayout,
        AppCompatTextView footerLabel,
        AppCompatTextView actionLabel
    ) {
        // The base class receives the component, the root and the number of observed-field slots.
        // The final view fields can only be assigned once this call returns.
        super(_bindingComponent, _root, _localFieldCount);

        this.primaryLabel = primaryLabel;

        this.secondaryLabel = secondaryLabel;

        this.leftIcon = leftIcon;

        this.rightIcon = rightIcon;

        this.progressBar = progressBar;

        this.rootLayout = rootLayout;

        this.footerLabel = footerLabel;

        this.actionLabel = actionLabel;
    }

}
