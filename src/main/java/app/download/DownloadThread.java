/*
 * Downloads one app package over HTTP into saveDir, resumes from whatever is already on disk, and
 * reports each state change to a listener as a numeric code. run() takes one of three paths:
 * finish at once on a complete file, look up the size, or run a retry loop around downloadRange().
 * downloadRange() fetches blocks of blockSize bytes with Range requests, appends them to a working
 * file named after the app id, and renames it when complete. The progress fields are shared by
 * these methods, and updateProgress, saveState and markDownloaded copy them into the AppInfo
 * record. notifyStatus turns codes 1001 and 3000 into install or cleanup work through the download
 * service, and a pause goes through interrupt(), which the read loop polls between buffers.
 */
package app.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;

import app.events.EventReporter;

import j.f.a.net.ReportHelper;
import app.notes.db.AppInfo;
import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.download2.StringCallback;
import app.download2.DownloadServiceHolder;
import app.download2.TaskExecutor;
import app.market.core.event.StoreEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class DownloadThread extends Thread {
    public static final String TAG = new String(new char[]{'D', 'o', 'w', 'n', 'T', 'a', 's', 'k'});
    /**
     * Working file name; run() sets it to the app id, and downloadRange() writes to saveDir +
     * fileName.
     */
    public String fileName;
    public AppInfo downloadInfo = null;
    public String apkFileUrl;
    /**
     * Both the size lookup and every Range request fetch this URL.
     */
    public String sourceUrl;
    /**
     * Bounds of the block being requested, rewritten before each Range request.
     */
    public long rangeStart;
    public long rangeEnd;
    /**
     * Final file name; when empty, run() falls back to fileName, and the finished working file is
     * renamed to saveDir + tagFileName.
     */
    public String tagFileName;
    /**
     * Bytes received so far, and also the offset where the next block starts, so a retry resumes
     * where the last attempt stopped.
     */
    public long downloadTotalSize;
    /**
     * Set by setPause(); it is true whenever an interrupt is pending, whatever value was
     * requested.
     */
    public boolean paused;
    public String speedText = "";
    /**
     * 10,485,760 bytes (10 MiB) per Range request.
     */
    public long blockSize = 1048576 * 10;
    /**
     * When null, notifyStatus does nothing; for codes 1001 and 3000 it must be a
     * DownloadServiceHolder, because notifyStatus casts it.
     */
    public DownloadListener listener;
    /**
     * Attempts run() makes; a DownloadException sleeps 1.5 s before the next attempt, and on the
     * last attempt it reports failure.
     */
    public int retryLimit = 3;
    /**
     * Expected total size; zero or below means unknown, and run() then asks the server.
     */
    public long tagFileSize;
    /**
     * Joined directly to file names, so it has to end with a separator.
     */
    public String saveDir = "/sdcard/";


    /**
     * The context argument is not kept; only the AppInfo record is stored.
     */
    public DownloadThread(Context context, AppInfo appInfo) {
        this.downloadInfo = appInfo;
    }

    /**
     * Code 1001 means success, 3000 failure and 2000 progress (log only); 1000, 3001 and any other
     * code do nothing.
     */
    public final void notifyStatus(int stateInt, int errorCode, String message) {
        Log.d("zl", "download_notify");
        // Without a listener no code is handled, so success does not install and failure does not
        // clean up.
        if (listener == null) {
            return;
        }

        Log.d("zl", "download_notify 222 what = " + stateInt);
        switch (stateInt) {
            case 1000:
                return;
            case 1001: {
                Log.e("zl", "successInfo ");
                this.downloadInfo.setApkDownloadStatus(1001);
                this.downloadInfo.setApkDownloadSize(downloadTotalSize);
                this.downloadInfo.setApkSize(tagFileSize);
                // Records and events are kept only for the store's own downloads; other downloads
                // skip them.
                if (!this.downloadInfo.isOtherDownload) {
                    EventReporter.saveRecord(this.downloadInfo);
                    try {
                        // Removes this task from the executor and from the service's map keyed by
                        // app id; a failure here is only logged.
                        TaskExecutor.getInstance().cancel(this);
                        DownloadService.taskMap.remove("" + this.downloadInfo.getAppId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!this.downloadInfo.isSilentInstallApk()) {
                        EventReporter.reportEvent(13, this.downloadInfo.getTitleBarId(), this.downloadInfo);
                    }
                }
                AppInfo info = this.downloadInfo;
                String filePath = saveDir + tagFileName;
                // The cast sits outside the try, so a listener of another type throws here.
                DownloadServiceHolder successListener = (DownloadServiceHolder) listener;
                try {
                    Log.i("onSuccess", "onSuccess filePath = " + filePath + ", \n getApkDownloadSavePath = " + info.getApkDownloadSavePath());
                    Log.i("onSuccess", "onSuccess getPkgName = " + info.getPkgName());
                    // Tasks are removed under both the record id and the app id.
                    DownloadService.removeTask(info.isOtherDownload, "" + info.getId());
                    DownloadService.removeTask(info.isOtherDownload, "" + info.getAppId());
                    Log.i("onSuccess", "onSuccess isOtherDownload = " + info.isOtherDownload);
                    if (!info.isOtherDownload) {
                        info.setApkDownloadStatus(1001);
                        EventReporter.saveRecord(info);
                        DownloadService.cancelTask("" + info.getId());
                        DownloadService.cancelTask("" + info.getAppId());
                        Log.i("onSuccess", "onSuccess isSilentInstallApk = " + info.isSilentInstallApk());
                        if (info.isSilentInstallApk()) {
                            PackageUtils.hasRootAccess(filePath);
                            // After a silent install, the result (1 or 0) is posted with the
                            // package name and version read from the APK, and the APK is deleted
                            // only when the install succeeded.
                            boolean isInstall = PackageUtils.silentInstall(successListener.service, filePath);
                            Log.i("onSuccess", successListener.service.getPackageName() + ", onSuccess isInstall = " + isInstall + ", file = " + info.getApkDownloadSavePath());
                            // report the silent installation result
                            app.http.HttpUtil.asyncPost("http://apk.market.example/cj/carAppReport/addSilentInstallationRun",
                                    ReportHelper.buildInstallReportParams(
                                            PackageUtils.getApkPackageName(StoreApplication.instance, info.getApkDownloadSavePath()),
                                            PackageUtils.getApkVersionName(StoreApplication.instance, info.getApkDownloadSavePath()),
                                            isInstall ? 1 : 0),
                                    new StringCallback(successListener));
                            if (isInstall) {
                                DeviceUtils.deleteFile(info.getApkDownloadSavePath());
                            }
                        } else {
                            // Without silent install, the system installer opens on saveDir +
                            // tagFileName and a StoreEvent with code 10 is posted.
                            PackageUtils.installApk(StoreApplication.instance, new File(filePath));
                            StoreEvent event = new StoreEvent();
                            event.code = 10;
                            EventReporter.post(event);
                        }
                    } else {
                        // For downloads not owned by the store, the saved file goes to
                        // loadPropertiesFile instead of being installed.
                        PackageUtils.loadPropertiesFile(info.getApkDownloadSavePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2000:
                Log.e("downListener ", "onProgress , downloadInfo = \n " + this.downloadInfo);
                return;
            case 3000: {
                // A size of zero or below is not written, so an unknown size does not overwrite a
                // stored one.
                if (this.tagFileSize > 0) {
                    downloadInfo.setApkSize(tagFileSize);
                }
                downloadInfo.setApkDownloadStatus(3000);
                downloadInfo.setApkDownloadSize(downloadTotalSize);
                Log.e(TAG, "" + DeviceUtils.formatFileSize(tagFileSize) + ", download= " + DeviceUtils.formatFileSize(downloadTotalSize));
                if (!this.downloadInfo.isOtherDownload) {
                    EventReporter.saveRecord(this.downloadInfo);
                    try {
                        TaskExecutor.getInstance().cancel(this);
                        DownloadService.taskMap.remove("" + this.downloadInfo.getAppId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!this.downloadInfo.isSilentInstallApk()) {
                        EventReporter.reportEvent(12, this.downloadInfo.getTitleBarId(), this.downloadInfo);
                    }

                }
                AppInfo failedInfo = this.downloadInfo;
                String failedPath = saveDir + tagFileName;
                DownloadServiceHolder failListener = (DownloadServiceHolder) listener;
                Log.e("downListener ", "onFail " + message + ", downloadInfo = \n " + failedInfo);
                Log.i("zl", "onFail");
                // The failed download is paused through the service, then the file at saveDir +
                // tagFileName and the cache file named by the record id are both deleted.
                DownloadService service = failListener.service;
                service.pauseDownload(failedInfo);
                try {
                    Log.i("zl ", "===downListener==deleteFile==");
                    DeviceUtils.deleteFile(failedPath);
                    DeviceUtils.deleteFile(DeviceUtils.getCacheDirPath(failListener.service) + failedInfo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3001:
                return;
            default:
                return;
        }
    }

    @Override
    public void run() {
        int attempt;
        // Thread.run() with no Runnable target does nothing.
        super.run();
        // Clears paused unless an interrupt has already arrived.
        setPause("super.run()", false);
        // Registered under the app id so the executor can look this task up.
        TaskExecutor.getInstance().pendingTasks.put("" + this.downloadInfo.getAppId(), this);
        fileName = "" + this.downloadInfo.getAppId();
        // Starts from the stored count; when a download is needed, the length on disk replaces it
        // below.
        downloadTotalSize = this.downloadInfo.getApkDownloadSize();
        Log.e(TAG, " super.run() pause = " + paused);
        File file = new File(this.saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File downFile = new File(this.saveDir + this.fileName);
        long downloadSize = 0;
        Log.e(TAG, "size = " + downloadSize + ", file.exists() = " + downFile.exists());
        // Bytes already on disk: the working file first, then the final-named file if the working
        // one is empty or missing.
        if (downFile.exists()) {
            downloadSize = downFile.length();
        }
        if (downloadSize == 0) {
            File file2 = new File(this.saveDir + this.tagFileName);
            Log.e(TAG, "size = " + downloadSize + ", file2.exists() = " + file2.exists());
            if (file2.exists()) {
                downloadSize = file2.length();
            }
        }

        String absolutePath = downFile.getAbsolutePath();
        // The working file's path is saved now; markDownloaded replaces it with the final path.
        this.downloadInfo.setApkDownloadSavePath(absolutePath);
        if (!this.downloadInfo.isOtherDownload) {
            EventReporter.saveRecord(this.downloadInfo);
        }
        Log.e(TAG, "size = " + downloadSize + ", tag_file_size = " + this.tagFileSize + ", download_total_size = " + this.downloadTotalSize);
        Log.e(TAG, " \n tag_file_name = " + this.saveDir + this.tagFileName + " \n" + "download_file_name = " + this.saveDir + this.fileName);
        Log.e(TAG, " getAbsolutePath = " + downFile.getAbsolutePath());
        // Nothing to fetch when the file on disk has exactly the expected size: 5,000,000 bytes on
        // disk with tagFileSize 5,000,000 goes straight to success, or to 3000 if it is not a
        // valid APK.
        if (downloadSize > 0 && downloadSize == this.tagFileSize) {
            this.downloadTotalSize = this.tagFileSize;
            String savePath = this.saveDir + fileName;
            if (!TextUtils.isEmpty(this.tagFileName)) {
                savePath = this.saveDir + tagFileName;
            }
            markDownloaded(savePath);
            notifyFinished(savePath);
        } else {
            // Only an unknown size triggers the lookup; getContentLength gives -1 when the server
            // sends no length or the length exceeds Integer.MAX_VALUE, and any exception also
            // becomes -1.
            if (this.tagFileSize <= 0) {
                // ask the server for the file size
                long contentLength;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.sourceUrl).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // Asks for an uncompressed body, so the reported length is the length of the
                    // file's own bytes.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    contentLength = connection.getContentLength();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    contentLength = -1L;
                }
                this.tagFileSize = contentLength;
                Log.e(TAG, "getContentLength = " + this.tagFileSize);
            }
            // With no usable size, no blocks can be planned, so the task fails with 3000.
            if (this.tagFileSize <= 0) {
                notifyStatus(3000, 0, "");
                return;
            }
            saveState();
            // tagFileSize is positive at this point, so this branch means the bytes on disk differ
            // from the expected size.
            if (this.tagFileSize <= 0 || this.tagFileSize != downloadSize) {
                // Resume from the length on disk; a file longer than expected cannot be a prefix
                // of the download, so it is deleted and the count restarts at 0.
                downloadTotalSize = downloadSize;
                if (downloadSize > this.tagFileSize) {
                    DeviceUtils.deleteFile(downFile.getAbsolutePath());
                    downloadTotalSize = 0L;
                }
                if (TextUtils.isEmpty(this.tagFileName)) {
                    this.tagFileName = this.fileName;
                }
                notifyStatus(1000, 0, "");
                attempt = 0;
                while (true) {
                    // With retryLimit 3, attempts 1 and 2 that throw each sleep 1.5 s, and an
                    // attempt 3 that throws reports 3000 with the exception's code.
                    if (attempt >= this.retryLimit) {
                        return;
                    }
                    try {
                        if (isInterrupted()) {
                            saveState();
                            return;
                        }
                        attempt++;
                        // true means finished or paused and ends the task; false uses up an
                        // attempt, and once attempts run out run() returns without another status.
                        if (downloadRange()) {
                            return;
                        }
                    } catch (DownloadException dte) {
                        if (attempt < this.retryLimit) {
                            SystemClock.sleep(1500);
                        } else {
                            notifyStatus(3000, dte.getCode(), dte.getMessage());
                            saveState();
                            return;
                        }
                    }
                }
            } else {
                downloadTotalSize = this.tagFileSize;
                String savePath = this.saveDir + fileName;
                if (!TextUtils.isEmpty(this.tagFileName)) {
                    savePath = this.saveDir + tagFileName;
                }
                markDownloaded(savePath);
                notifyFinished(savePath);
            }
        }
    }

    // Downloads the file block by block with Range requests; true when finished or interrupted.
    public final boolean downloadRange() throws DownloadException {
        InputStream input = null;
        FileOutputStream output = null;
        boolean finished = false;
        // Each pass requests one block starting at downloadTotalSize, so progress carries over
        // between passes and between retries from run().
        while (this.downloadTotalSize < this.tagFileSize) {
            Log.i("zl", "start , download_total_size = " + downloadTotalSize + ", tag_file_size = " + this.tagFileSize);

            try {
                URL url = new URL(this.sourceUrl);
                HttpURLConnection http = (HttpURLConnection) url.openConnection();
                http.setConnectTimeout(30000);
                http.setReadTimeout(30000);
                http.setRequestProperty("Accept-Encoding", "identity");
                http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                this.rangeStart = downloadTotalSize;
                // A Range end is inclusive, so a full block asks for blockSize + 1 bytes, and the
                // last block ends at tagFileSize, past the final byte, which HTTP range rules cap
                // at the last byte. For 26,214,400 bytes the requests are bytes=0-10485760,
                // bytes=10485761-20971521 and bytes=20971522-26214400.
                if ((this.tagFileSize - downloadTotalSize) - blockSize > 0) {
                    this.rangeEnd = downloadTotalSize + blockSize;
                } else {
                    this.rangeEnd = this.tagFileSize;
                }
                Log.e("zl", "range_start = " + rangeStart + " range_end: " + rangeEnd + ", download_total_size = " + downloadTotalSize + ", tag_file_size = " + this.tagFileSize);

                // 设置Range信息.
                http.setRequestProperty("Range", "bytes=" + this.rangeStart + "-" + this.rangeEnd);
                byte[] buffer = new byte[8192];

                final int progressInterval = 600;
                input = http.getInputStream();
                // A server that ignores the Range answers 200 with the whole file, which then
                // replaces the bytes on disk instead of following them.
                boolean partial = http.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                if (!partial) {
                    downloadTotalSize = 0;
                }
                // A 206 reply is appended to the working file; any other reply truncates it and
                // rewrites it from byte 0.
                output = new FileOutputStream(new File(this.saveDir + this.fileName), partial);

                int count = 0;
                // startMillis begins at 0, so the first buffer always passes the interval check
                // and publishes progress at once.
                long startMillis = 0;
                long startSize = downloadTotalSize;
                while ((count = input.read(buffer)) > 0) {

                    // The pause check comes before each write, so a buffer read after a pause is
                    // neither written nor counted; true tells run() not to retry.
                    if (isInterrupted()) {
                        Log.e(TAG, "pause = " + paused);
                        Log.e(TAG, "isInterrupted = " + isInterrupted());
                        saveState();
                        return true;
                    }

                    output.write(buffer, 0, count);
                    downloadTotalSize += count;
                    long now = System.currentTimeMillis();
                    long interval = now - startMillis;
                    if (interval >= progressInterval) {

                        // Rate is the bytes since the last report over the elapsed milliseconds,
                        // scaled to seconds: 3,000,000 bytes over 600 ms gives 5,000,000 B/s
                        // before formatting.
                        this.speedText = DeviceUtils.formatFileSize(((downloadTotalSize - startSize) * 1000) / interval) + "/s";
                        // Receiving more than the expected size counts as failure: the task is
                        // marked paused, progress is saved, 3000 is reported and false returned.
                        if (this.downloadTotalSize <= this.tagFileSize) {
                            Log.e(TAG, "111111111," + "download_total_size: " + downloadTotalSize + " tag_file_size: " + this.tagFileSize);
                            startMillis = now;
                            startSize = downloadTotalSize;
                            updateProgress();
                            notifyStatus(2000, 0, null);
                        } else {
                            setPause("download", true);
                            updateProgress();
                            notifyStatus(3000, 0, null);
                            finished = false;
                            return finished;
                        }
                    }
                }
                output.flush();
                output.close();
                input.close();

                Log.e(TAG, "22222222222222 range_start = " + rangeStart + ", download_total_size = " + downloadTotalSize + ", tag_file_size = " + this.tagFileSize);
                // Only an exact match finishes; a smaller total sends the outer loop on to the
                // next block.
                if (downloadTotalSize == this.tagFileSize) {
                    this.tagFileName = !TextUtils.isEmpty(tagFileName) ? tagFileName : this.fileName;
                    String savePath = this.saveDir + this.tagFileName;
                    // The working file is renamed to the final path before the record points at
                    // it, so the APK check and install see the complete file.
                    renameToFinal(savePath);
                    markDownloaded(savePath);
                    notifyStatus(2000, 0, null);
                    notifyFinished(savePath);
                    finished = true;
                }
            } catch (UnknownHostException e) {
                throw new DownloadException(3006, e.getMessage());
            } catch (MalformedURLException e2) {
                throw new DownloadException(3007, e2.getMessage());
            } catch (IOException e3) {
                throw new DownloadException(3008, e3.getMessage());
            } catch (IllegalArgumentException e6) {
                throw new DownloadException(3009, e6.getMessage());
            } catch (Exception e7) {
                throw new DownloadException(3010, e7.getMessage());
            } finally {
                // Also closes streams left open by an exception or by the early returns above.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e8) {
                        e8.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e8) {
                        e8.printStackTrace();
                    }
                }
            }
        }
        return finished;
    }

    // The service runs this object as a task on its pool, never as a thread of its own, and a
    // runtime may drop the interrupt of a thread that was never started: it is kept here too.
    private volatile boolean interruptRequested;

    @Override
    public void interrupt() {
        interruptRequested = true;
        super.interrupt();
    }

    @Override
    public boolean isInterrupted() {
        // Either source counts, and nothing in this class clears interruptRequested, so once
        // interrupted the object stays interrupted.
        return interruptRequested || super.isInterrupted();
    }

    /**
     * Interrupts first so the read loop stops at its next check; the 3001 status itself triggers
     * no work in notifyStatus.
     */
    public void pause() {
        interrupt();
        setPause("pause", true);
        notifyStatus(3001, 0, "");
    }

    /**
     * newName is a full path; the source is the working file saveDir + fileName.
     */
    public final void renameToFinal(String newName) {
        if (!TextUtils.isEmpty(newName)) {
            DeviceUtils.renameFile(saveDir + fileName, newName);
        }
    }

    /**
     * Only store downloads are checked as APK archives; one that fails the check is reported as
     * failure, and the failure handling deletes it.
     */
    public final void notifyFinished(String savePath) {
        if (downloadInfo.isOtherDownload || DeviceUtils.isValidApkArchive(savePath)) {
            notifyStatus(1001, 0, "");
        } else {
            notifyStatus(3000, 0, "");
        }
    }

    public void setPause(String reason, boolean pause) {
        // A pending interrupt forces paused to true, so setPause(false) cannot clear a pause
        // requested before run() started.
        this.paused = pause || isInterrupted();
        Log.e(TAG, reason + ", setPause  pause = " + pause);
    }

    /**
     * Saves status 1000 with the current count and, for store downloads that are not silent
     * installs, reports event 1 on every progress tick.
     */
    public final void updateProgress() {
        if (this.tagFileSize > 0) {
            this.downloadInfo.setApkSize(tagFileSize);
        }
        this.downloadInfo.setApkDownloadStatus(1000);
        this.downloadInfo.setApkDownloadSize(downloadTotalSize);
        if (!this.downloadInfo.isOtherDownload) {
            EventReporter.saveRecord(this.downloadInfo);
            if (!this.downloadInfo.isSilentInstallApk()) {
                EventReporter.reportEvent(1, this.downloadInfo.getTitleBarId(), this.downloadInfo);
            }
        }
    }

    /**
     * Status becomes 3001 only when interrupted; otherwise the stored status stays as it was and
     * only the sizes change.
     */
    public final void saveState() {
        if (this.tagFileSize > 0) {
            this.downloadInfo.setApkSize(tagFileSize);
        }
        this.downloadInfo.setApkDownloadSize(downloadTotalSize);
        if (isInterrupted()) {
            this.downloadInfo.setApkDownloadStatus(3001);
        }
        if (!this.downloadInfo.isOtherDownload) {
            EventReporter.saveRecord(this.downloadInfo);
        }
    }

    /**
     * Stamps the save time as epoch milliseconds in a string and points the record at the final
     * path.
     */
    public final void markDownloaded(String savePath) {
        if (this.tagFileSize > 0) {
            this.downloadInfo.setApkSize(tagFileSize);
        }
        this.downloadInfo.setApkDownloadStatus(1001);
        this.downloadInfo.setSaveDate("" + System.currentTimeMillis());
        this.downloadInfo.setApkDownloadSavePath(savePath);
        this.downloadInfo.setApkDownloadSize(downloadTotalSize);
        if (!this.downloadInfo.isOtherDownload) {
            EventReporter.saveRecord(this.downloadInfo);
        }
    }
}
