/*
 * Empty generic type with no methods; DownloadThread keeps one in its listener field.
 */
package app.download;

public interface DownloadListener<T> {
}
