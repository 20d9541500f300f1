/*
 * Plain holder for an installed app's package name, app name, install time, version code and icon;
 * toString prints them, labelling installTime as installData.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class PhoneAppInfoBean {
    public String pkgName;//应用包名
    public String appName;//应用名称
    /**
     * Boxed, so it can stay null, and then prints as null.
     */
    public Long installTime;//安装时间
    public int versionCode;//版本号
    public Drawable appIcon;//应用图标

    @Override
    public String toString() {
        return "PhoneAppInfoBeans{" +
                "pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", installData=" + installTime +
                ", versionCode=" + versionCode +
                ", appIcon='" + appIcon + '\'' +
                '}';
    }
}
