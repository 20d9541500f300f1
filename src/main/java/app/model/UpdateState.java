/*
 * Holds a status entry's done flag, title, icon and column id as observable holders, each empty
 * until set.
 */
package app.model;

import androidx.databinding.ObservableField;

public class UpdateState {
    public ObservableField<Boolean> done = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableField<Integer> columnId = new ObservableField<>();
}
