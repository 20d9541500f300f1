package app.model;

import h.k.h_2;

/**
 * Holders for one app entry. The first ten are created at declaration and the last four in the
 * constructor, so none is null once construction ends.
 */
public class AppViewModel {
    public h_2<Integer> progress = new h_2<>();
    public h_2<Long> appSize = new h_2<>();
    public h_2<Boolean> installed = new h_2<>();
    public h_2<Integer> state = new h_2<>();
    public h_2<String> iconUrl = new h_2<>();
    public h_2<Long> timestamp = new h_2<>();
    public h_2<String> packageName = new h_2<>();
    public h_2<String> downloadUrl = new h_2<>();
    public h_2<String> versionName = new h_2<>();
    public h_2<String> label = new h_2<>();
    public h_2<Integer> errorCode;
    public h_2<String> message;
    public h_2<String> imageUrl;
    public h_2<String> description;

    public AppViewModel() {
        // this instance is created but never kept
        new h_2<>();
        errorCode = new h_2<>();
        message = new h_2<>();
        imageUrl = new h_2<>();
        description = new h_2<>();
    }
}
