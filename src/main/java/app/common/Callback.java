package app.common;

/**
 * Callback interface.
 */
public interface Callback<T> {
    void onResult(T result);
}
