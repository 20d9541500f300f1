/*
 * Generic single-method interface for handing a result of type T back to a caller.
 */
package app.download.tasks;

public interface Callback<T> {
    void onResult(T result);
}
