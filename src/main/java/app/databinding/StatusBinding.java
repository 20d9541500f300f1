/*
 * Declares an icon, a container and a title view for a status layout, plus an UpdateState
 * variable. The constructor stores the views only; the variable is set through setStatusModel,
 * which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.model.UpdateState;

public abstract class StatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Null until setStatusModel runs.
   */
  public UpdateState statusModel;

  public StatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, RelativeLayout container, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.container = container;
    this.titleText = titleText;
  }

  /**
   * Accepts null, so implementations must handle a missing model when binding.
   */
  public abstract void setStatusModel(@Nullable UpdateState statusModel);
}
