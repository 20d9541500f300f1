/*
 * Holds one app's values in ObservableField holders; AppCardBindingImpl and AppDetailBindingImpl
 * observe label, state and progress. Every holder starts empty, so get returns null until set is
 * called.
 */
package app.model;

import androidx.databinding.ObservableField;

public class AppViewModel {
    /**
     * Call set on a holder to update bound views. Assigning a new holder to a field raises no
     * event, so bindings keep watching the old one until the view model is set again.
     */
    public ObservableField<Integer> progress = new ObservableField<>();
    public ObservableField<Long> id = new ObservableField<>();
    public ObservableField<Boolean> installed = new ObservableField<>();
    public ObservableField<Integer> state = new ObservableField<>();
    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<Long> downloadSize = new ObservableField<>();
    public ObservableField<String> appInfoJson = new ObservableField<>();
    public ObservableField<String> pkgName = new ObservableField<>();
    public ObservableField<String> filePath = new ObservableField<>();
    public ObservableField<String> label = new ObservableField<>();
    public ObservableField<Integer> position;
    public ObservableField<String> appId;
    public ObservableField<String> configLink;
    public ObservableField<String> configMd5;

    public AppViewModel() {
        // this instance is created but never kept
        new ObservableField<>();
        position = new ObservableField<>();
        appId = new ObservableField<>();
        configLink = new ObservableField<>();
        configMd5 = new ObservableField<>();
    }
}
