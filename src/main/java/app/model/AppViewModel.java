package app.model;

import androidx.databinding.ObservableField;

/**
 * Holders for one app entry. The first ten are created at declaration and the last four in the
 * constructor, so none is null once construction ends.
 */
public class AppViewModel {
    public ObservableField<Integer> progress = new ObservableField<>();
    public ObservableField<Long> appSize = new ObservableField<>();
    public ObservableField<Boolean> installed = new ObservableField<>();
    public ObservableField<Integer> state = new ObservableField<>();
    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<Long> timestamp = new ObservableField<>();
    public ObservableField<String> packageName = new ObservableField<>();
    public ObservableField<String> downloadUrl = new ObservableField<>();
    public ObservableField<String> versionName = new ObservableField<>();
    public ObservableField<String> label = new ObservableField<>();
    public ObservableField<Integer> errorCode;
    public ObservableField<String> message;
    public ObservableField<String> imageUrl;
    public ObservableField<String> description;

    public AppViewModel() {
        // this instance is created but never kept
        new ObservableField<>();
        errorCode = new ObservableField<>();
        message = new ObservableField<>();
        imageUrl = new ObservableField<>();
        description = new ObservableField<>();
    }
}
