package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network facts sent with the reports.
 */
public class NetworkUtils {

    /**
     * The access point in use: "wifi" on Wi-Fi, the APN name on mobile data (the network type
     * name when the APN is unknown), "" when offline.
     */
    public static String getApn(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network == null) {
                return "";
            }
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            String apn = network.getExtraInfo();
            return apn != null ? apn : network.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
