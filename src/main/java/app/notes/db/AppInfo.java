package app.notes.db;

import java.io.Serializable;
import java.util.List;

/**
 * Per-app record used for listings, download state and the app table. It is Serializable, so every
 * field must stay serializable, including the concrete list given to screenshotList.
 */
public class AppInfo implements Serializable {
    /**
     * Row id used by the DAO. It is 0 until set.
     */
    public long id;

    /**
     * Stays -1 until set.
     */
    public int titleBarId = -1;

    public String appName;// 应用名称
    /**
     * Kept as text, so numeric ids from the server are converted, e.g. 42 becomes "42".
     */
    public String appId;// 应用ID
    public String pkgName;// 包名

    public String iconUrl;// icon
    /**
     * apkSize and apkDownloadSize are long, so sizes above 2 GiB don't overflow.
     */
    public long apkSize;// apk大小
    public boolean isOtherDownload;

    public String apkDesc;// 应用描述
    public String apkFileUrl;// apk下载地址url
    public String apkVersionName;// 版本名称
    /**
     * Passed to PackageUtils to compare against the installed version of pkgName.
     */
    public int apkVersionCode;// 版本号
    public String appTypeName;// 应用类别名称
    public String appSystem;// 系统版本
    public String appScreenshot;//屏幕截图
    public String appConfigLink;//配置文件地址
    public String configMd5;//配置文件md5

    public boolean isOpenApp = false;
    /**
     * SilentInstallCallback sets this for every app it queues.
     */
    public boolean isSilentInstallApk = false;
    /**
     * updateTime, currentTime and saveDate are plain strings, and this class enforces no format on
     * them.
     */
    public String updateTime;
    public String downloadBtnText;
    public List<String> screenshotList;
    public String currentTime;

    /**
     * Stays -1 until set.
     */
    public int currentPosition = -1;
    public boolean isAddDownloadList = false;//是否添加到下载列表中
    // 下载信息
    public boolean isDownloading = false;// 是否正在下载
    public long apkDownloadSize;// 已下载大小
    public String apkDownloadSavePath;// 下载路径
    /**
     * A plain int whose values are defined by the code that sets it.
     */
    public int apkDownloadStatus;// 下载状态

    public String saveDate;
    public String fileName;

    public String getApkDesc() {
        return apkDesc;
    }

    public String getApkDownloadSavePath() {
        return apkDownloadSavePath;
    }

    public long getApkDownloadSize() {
        return apkDownloadSize;
    }

    public int getApkDownloadStatus() {
        return apkDownloadStatus;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public String getAppConfigLink() {
        return appConfigLink;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppScreenshot() {
        return appScreenshot;
    }

    public String getAppSystem() {
        return appSystem;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public String getConfigMd5() {
        return configMd5;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getDownloadBtnText() {
        return downloadBtnText;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public List<String> getScreenshotList() {
        return screenshotList;
    }

    public int getTitleBarId() {
        return titleBarId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isAddDownloadList() {
        return isAddDownloadList;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isOpenApp() {
        return isOpenApp;
    }

    public boolean isOtherDownload() {
        return isOtherDownload;
    }

    public boolean isSilentInstallApk() {
        return isSilentInstallApk;
    }

    /**
     * Setters for "is" fields drop the prefix. For example, setAddDownloadList writes
     * isAddDownloadList.
     */
    public void setAddDownloadList(boolean addDownloadList) {
        isAddDownloadList = addDownloadList;
    }

    public void setApkDesc(String apkDesc) {
        this.apkDesc = apkDesc;
    }

    public void setApkDownloadSavePath(String apkDownloadSavePath) {
        this.apkDownloadSavePath = apkDownloadSavePath;
    }

    public void setApkDownloadSize(long apkDownloadSize) {
        this.apkDownloadSize = apkDownloadSize;
    }

    public void setApkDownloadStatus(int apkDownloadStatus) {
        this.apkDownloadStatus = apkDownloadStatus;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public void setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public void setAppConfigLink(String appConfigLink) {
        this.appConfigLink = appConfigLink;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppScreenshot(String appScreenshot) {
        this.appScreenshot = appScreenshot;
    }

    public void setAppSystem(String appSystem) {
        this.appSystem = appSystem;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public void setConfigMd5(String configMd5) {
        this.configMd5 = configMd5;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDownloadBtnText(String downloadBtnText) {
        this.downloadBtnText = downloadBtnText;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpenApp(boolean openApp) {
        isOpenApp = openApp;
    }

    public void setOtherDownload(boolean otherDownload) {
        isOtherDownload = otherDownload;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public void setScreenshotList(List<String> screenshotList) {
        this.screenshotList = screenshotList;
    }

    public void setSilentInstallApk(boolean silentInstallApk) {
        isSilentInstallApk = silentInstallApk;
    }

    public void setTitleBarId(int titleBarId) {
        this.titleBarId = titleBarId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Lists every field under the label "HomeListInfo{". A new field appears here only if it is
     * added by hand.
     */
    @Override
    public String toString() {
        return "HomeListInfo{" +
                "id=" + id +
                ", titleBarId=" + titleBarId +
                ", appName='" + appName + '\'' +
                ", appId='" + appId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", apkSize=" + apkSize +
                ", isOtherDownload=" + isOtherDownload +
                ", apkDesc='" + apkDesc + '\'' +
                ", apkFileUrl='" + apkFileUrl + '\'' +
                ", apkVersionName='" + apkVersionName + '\'' +
                ", apkVersionCode=" + apkVersionCode +
                ", appTypeName='" + appTypeName + '\'' +
                ", appSystem='" + appSystem + '\'' +
                ", appScreenshot='" + appScreenshot + '\'' +
                ", appConfigLink='" + appConfigLink + '\'' +
                ", configMd5='" + configMd5 + '\'' +
                ", isOpenApp=" + isOpenApp +
                ", isSilentInstallApk=" + isSilentInstallApk +
                ", downloadBtnText='" + downloadBtnText + '\'' +
                ", screenshotList=" + screenshotList +
                ", currentTime='" + currentTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", currentPosition=" + currentPosition +
                ", isAddDownloadList=" + isAddDownloadList +
                ", isDownloading=" + isDownloading +
                ", apkDownloadSize=" + apkDownloadSize +
                ", apkDownloadSavePath='" + apkDownloadSavePath + '\'' +
                ", apkDownloadStatus=" + apkDownloadStatus +
                ", saveDate='" + saveDate + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
