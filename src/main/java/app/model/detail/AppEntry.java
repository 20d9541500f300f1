package app.model.detail;

/**
 * One app of a list page as the server sends it; AppListLoader fills it and copies it into an
 * AppInfo.
 */
public class AppEntry {
    public int id;
    public String appName;
    public String appIcon;
    public String appState;
    public long appSize;
    public String appDownLink;
    public String packageName;
    public String versionName;
    public int code;
    public String appConfigLink;
    public String configMd5;
}
