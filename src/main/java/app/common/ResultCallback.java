/*
 * Generic callback interface that receives a single result of type T.
 */
package app.common;

public interface ResultCallback<T> {
    void onResult(T data);
}
