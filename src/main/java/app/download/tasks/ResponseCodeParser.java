/*
 * Pulls an integer error code out of a JSON response string.
 */
package app.download.tasks;

import android.text.TextUtils;

import org.json.JSONObject;

import app.common.DeviceUtils;

public class ResponseCodeParser {
    public static final int DEFAULT_CODE = 0;

    static {
        char[] addressStrArr = {'i', 'p'};
        char[] keyStrArr = {'a', 'd', 'd', 'r', 'e', 's', 's'};
        String.valueOf(addressStrArr);
        String.valueOf(keyStrArr);
    }

    public static int parseErrorCode(String data) {
        // 555 is returned when the text is null or empty, has no error_code key, or fails to
        // parse; a present key gives whatever getJsonInt reads.
        int code = 555;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                if (obj.has("error_code")) {
                    code = DeviceUtils.getJsonInt(obj, "error_code");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
