/*
 * Holds an item layout's icon image and root container; the constructor stores both and passes the
 * observed-field count to ViewDataBinding, with no variable declared.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RelativeLayout container;

  public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.container = container;
  }
}
