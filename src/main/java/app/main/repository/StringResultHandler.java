/*
 * Casts each result to String and passes it on unchanged; a non-string result throws
 * ClassCastException before the delegate runs.
 */
package app.main.repository;

import app.common.ResultCallback;

public class StringResultHandler implements ResultCallback {
    public final ResultCallback delegate;
    public StringResultHandler(DataSource ds, ResultCallback callback) {
        delegate = callback;
    }
    @Override public void onResult(Object str) {
        delegate.onResult((String)str);
    }
}
