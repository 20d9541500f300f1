package app.common;

/**
 * Callback interface.
 */
public interface Callback<T> {
}
