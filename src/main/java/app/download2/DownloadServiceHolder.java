/*
 * Keeps a DownloadService reference while acting as a DownloadListener for AppInfo; it declares no
 * listener methods of its own.
 */
package app.download2;

import com.valdetra.market.download.downloadservice.DownloadService;

import app.download.DownloadListener;
import app.notes.db.AppInfo;

public class DownloadServiceHolder implements DownloadListener<AppInfo> {
    public final DownloadService service;
    public DownloadServiceHolder(DownloadService downloadService) {
        this.service = downloadService;
    }
}
