/*
 * Declares seven views and an AppViewModel variable that AppCardBindingImpl binds into them. The
 * constructor only stores the views it is given, in the order passed, and hands the observed-field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.model.AppViewModel;

import com.valdetra.market.views.TextProgressBar;

public abstract class AppDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextProgressBar progressBar;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Written by the subclass's setViewModel before it marks the binding dirty; executeBindings
   * reads it once per pass.
   */
  public AppViewModel viewModel;

  public AppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionText, AppCompatImageView iconImage, RelativeLayout container,
      TextProgressBar progressBar, AppCompatTextView sizeText, AppCompatTextView statusText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.iconImage = iconImage;
    this.container = container;
    this.progressBar = progressBar;
    this.sizeText = sizeText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  /**
   * Implementations must also request a rebind, as AppCardBindingImpl does, because assigning the
   * field alone changes no view.
   */
  public abstract void setViewModel(@Nullable AppViewModel viewModel);
}
