/*
 * Makes sure the configuration file named by the entry's URL is cached and matches its expected
 * MD5. A matching cached copy is loaded as a properties file and nothing is downloaded. Otherwise
 * the cached copy is deleted, a record is inserted, and DownloadService is started with the entry
 * and the isConfig flag.
 */
package app.download.tasks;

import android.content.Intent;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.download.downloadservice.DownloadService;

import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.notes.db.AppInfo;

import app.events.EventReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ConfigDownloadTask implements Runnable {
    public final AppInfo appInfo;

    @Override
    public void run() {
        Log.i("zl", "insertDownloadConfig");
        // 读取下载链接
        String fileNameFromUrl = DeviceUtils.getFileNameFromUrl(appInfo.getApkFileUrl());
        Log.i("zl", "insertDownloadConfig fileNameFromUrl" + fileNameFromUrl);

        // 读取缓存路径
        String sdSaveDir_root = DeviceUtils.getCacheDirPath(StoreApplication.instance);
        Log.e("AsynchronousUtil", "insertDownloadConfig sdSaveDir_root" + sdSaveDir_root);
        // 获取路径
        File file = new File(sdSaveDir_root +
            fileNameFromUrl);
        Log.e("AsynchronousUtil", "insertDownloadConfig getAbsolutePath \n" + file.getAbsolutePath());

        // 路径是否存在
        Log.e("AsynchronousUtil", "insertDownloadConfig file.exists() = " + file.exists());
        // Stays true when the file is missing, when its hash differs, and when reading fails
        // before the hashes are compared.
        boolean isDownload = true;
        if (file.exists()) {//判断文件是否已存在

            InputStream is = null;
            try {
                Log.e("AsynchronousUtil", "insertDownloadConfig 111111111 = ");
                is = new FileInputStream(file);

                Log.e("AsynchronousUtil", "insertDownloadConfig 222222222 = ");
                // available() is taken as the full file size, and a single read is used to fill
                // the buffer.
                int lenght = is.available();
                Log.e("AsynchronousUtil", "insertDownloadConfig 3333 = lenght" + lenght);
                byte[] bs = new byte[lenght];
                is.read(bs);//1.调用流对象的read方法读取流数据
                // The bytes are decoded with the platform charset and then hashed as UTF-8. The
                // hash equals the file's own MD5 only when that round trip leaves the bytes
                // unchanged.
                String res = new String(bs);
                Log.e("AsynchronousUtil", "insertDownloadConfig Result =\n" + res + "\n");

                // 本地md5
                cn.hutool.crypto.digest.MD5 md5 = new cn.hutool.crypto.digest.MD5();
                String localMd5 = md5.digestHex(res, "UTF-8");

                is.close();//3.关闭流对象

                // A null configMd5 never matches, so the file is downloaded again.
                if (localMd5.equals(appInfo.configMd5)) {
                    isDownload = false;
                }
                Log.e("AsynchronousUtil", "insertDownloadConfig md5 = " + localMd5 + ", isDownload = " + isDownload);

                if (!isDownload) {
                    PackageUtils.loadPropertiesFile(file.getAbsolutePath());
                }
            } catch (Exception e) {//捕获异常
                e.printStackTrace();
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

        }

        if (isDownload) {
            // a cached file that no longer matches would be taken for the finished download
            DeviceUtils.deleteFile(file.getAbsolutePath());
            final long _id = EventReporter.insertRecord(appInfo);
            Log.e("AsynchronousUtil", "insertDownloadConfig _id =\n" + _id);

            // appId is replaced only after insertRecord has taken appInfo, so insertRecord sees the
            // original appId, while the service gets configMd5.
            appInfo.appId = appInfo.configMd5;
            appInfo.isOtherDownload = true;

            // 启动下载服务
            final Intent intent = new Intent(StoreApplication.instance, DownloadService.class);
            intent.setAction("ACTION_START");
            intent.putExtra("fileInfo", appInfo);
            intent.putExtra("isConfig", true);
            StoreApplication.instance.startService(intent);
        }
    }

    public ConfigDownloadTask(final AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
