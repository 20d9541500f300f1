/*
 * Posts a result to the view model's textData only when it is neither null nor empty, so such
 * results leave the previous text in place.
 */
package app.main.repository;

import android.text.TextUtils;

import app.common.ResultCallback;

public class NonEmptyStringForwarder implements ResultCallback {
    public final MainViewModel viewModel;
    public NonEmptyStringForwarder(MainViewModel vm) {
        viewModel = vm;
    }
    @Override public void onResult(Object str) {
        if (!TextUtils.isEmpty((String)str)) {
            viewModel.textData.postValue((String)str);
        }
    }
}
