package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppViewModel;

import com.valdetra.market.views.TextProgressBar;

/**
 * Base binding of the details screen (activity_details). The label-bound text is the download
 * button and the progress bar is the status button, so each is also kept under that name.
 */
public abstract class ActivityDetailsBindingImpl extends ViewDataBinding {
    public final AppCompatImageView iconImage;
    public final RecyclerView recyclerView;
    public final TextProgressBar progressBar;
    public final TextProgressBar apkStatusButton;
    public final AppCompatTextView appNameText;
    public final AppCompatTextView appSizeText;
    public final AppCompatTextView versionText;
    public final AppCompatTextView descText;
    public final AppCompatTextView actionText;
    public final AppCompatTextView downloadButton;
    public final AppCompatTextView closeButton;

    public AppViewModel viewModel;

    public ActivityDetailsBindingImpl(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconImage, RecyclerView recyclerView, ScrollView scrollView,
            TextProgressBar progressBar, AppCompatTextView appNameText, AppCompatTextView appSizeText,
            AppCompatTextView versionText, AppCompatTextView descText, AppCompatTextView actionText,
            AppCompatTextView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.apkStatusButton = progressBar;
        this.appNameText = appNameText;
        this.appSizeText = appSizeText;
        this.versionText = versionText;
        this.descText = descText;
        this.actionText = actionText;
        this.downloadButton = actionText;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(AppViewModel viewModel);

    /** The details screen's observables are the model the layout binds. */
    public void setObservables(AppViewModel observables) {
        setViewModel(observables);
    }
}
