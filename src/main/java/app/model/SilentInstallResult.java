/*
 * Models a result with a result code, a reason, an error code, two untyped values and a nested
 * list of apps, as plain fields behind getter and setter pairs. ResultBean wraps the list, and
 * AppListItem describes one app by id, name, icon, state, size, download link, package, version
 * name and code. All three classes implement Serializable, and each toString includes its nested
 * objects, so printing the outer object prints every list item.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class members;
 * adding or changing a field makes earlier serialized copies fail to load.
 */
public class SilentInstallResult implements Serializable {

    private int resultcode;
    private String reason;
    private ResultBean result;
    private int error_code;
    /**
     * Typed Object, so any value fits, but serializing this class throws NotSerializableException
     * if key or check holds a value that is not Serializable.
     */
    private Object key;
    private Object check;
    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getCheck() {
        return check;
    }

    public void setCheck(Object check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "SilentInstallApkBean{" +
                "resultcode=" + resultcode +
                ", reason='" + reason + '\'' +
                ", result=" + result +
                ", error_code=" + error_code +
                ", key=" + key +
                ", check=" + check +
                '}';
    }

    /**
     * Static, so it serializes without an outer instance; appList is declared only as a List, so
     * the list object assigned must itself be serializable for the whole result to serialize.
     */
    public static class ResultBean implements Serializable{
        private List<AppListItem> appList;

        public List<AppListItem> getAppList() {
            return appList;
        }

        public void setAppList(List<AppListItem> appList) {
            this.appList = appList;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "appList=" + appList +
                    '}';
        }

        public static class AppListItem implements Serializable{

            /**
             * The primitives id and code read 0 when never set, so a 0 cannot be told apart from
             * an absent value.
             */
            private int id;
            private String appName;
            private String appIcon;
            private String appState;
            /**
             * Held as a long that starts at 0 when never set, and printed in quotes by toString.
             */
            private long appSize;
            private String appDownLink;
            private String packageName;
            private String versionName;
            private int code;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public void setAppIcon(String appIcon) {
                this.appIcon = appIcon;
            }

            public String getAppState() {
                return appState;
            }

            public void setAppState(String appState) {
                this.appState = appState;
            }

            public long getAppSize() {
                return appSize;
            }

            public void setAppSize(long appSize) {
                this.appSize = appSize;
            }

            public String getAppDownLink() {
                return appDownLink;
            }

            public void setAppDownLink(String appDownLink) {
                this.appDownLink = appDownLink;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            @Override
            public String toString() {
                return "AppListBean{" +
                        "id=" + id +
                        ", appName='" + appName + '\'' +
                        ", appIcon='" + appIcon + '\'' +
                        ", appState='" + appState + '\'' +
                        ", appSize='" + appSize + '\'' +
                        ", appDownLink='" + appDownLink + '\'' +
                        ", packageName='" + packageName + '\'' +
                        ", versionName='" + versionName + '\'' +
                        ", code=" + code +
                        '}';
            }
        }

    }
}
