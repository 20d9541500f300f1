/*
 * Bridges the Rx subscription to a ResultCallback: each emitted value is cast to List and passed
 * to the delegate, so a non-list value throws ClassCastException.
 */
package app.main.repository;

import app.common.ResultCallback;

import java.util.List;

public class ListResultConsumer implements io.reactivex.functions.Consumer {
    public final ResultCallback delegate;
    public ListResultConsumer(DataSource ds, ResultCallback callback) {
        delegate = callback;
    }
    @Override public void accept(Object list) {
        delegate.onResult((List)list);
    }
}
