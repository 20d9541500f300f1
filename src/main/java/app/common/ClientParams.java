/*
 * Builds query strings once, when the class loads: clientQuery is the "clientnumber" manifest
 * metadata plus an "&"-prefixed Country suffix added only when Country is non-empty, and
 * extraQuery starts empty.
 */
package app.common;

import android.text.TextUtils;

import com.valdetra.market.StoreApplication;

public class ClientParams
{
    public static String clientQuery;
    public static String extraQuery;
    
    static 
    {
    		ClientParams.clientQuery = PackageUtils.getMetaDataString(StoreApplication.instance, "clientnumber")
    				+ (TextUtils.isEmpty(PackageUtils.getMetaDataString(StoreApplication.instance, "Country")) ? "" : ("&" + PackageUtils.getMetaDataString(StoreApplication.instance, "Country") + "lsec"));
    		ClientParams.extraQuery = "";
    }
}
