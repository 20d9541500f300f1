package app.download3;

/**
 * Marker type for download callbacks; DownloadThread invokes UpdateDownloadListener directly.
 * */
public interface DownloadListener
{
}
