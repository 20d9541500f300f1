/*
 * Reports whether anything exists at the fixed path /sdcard/appstore/, without checking that it is
 * a directory.
 */
package app.common;

import java.io.File;

public class StorageUtil {

    public static boolean hasAppstoreDir() {
        File appstoreDir = new File("/sdcard/appstore/");
        if (appstoreDir.exists()) {
            return true;
        } else {
            return false;
        }
    }

}
