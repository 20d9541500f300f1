package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding with an included row binding and a list, both final and set once in the
 * constructor.
 */
public abstract class ListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextRowBinding emptyData;

  @NonNull
  public final RecyclerView recyclerView;

  public ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextRowBinding emptyData, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyData = emptyData;
    this.recyclerView = recyclerView;
  }
}
