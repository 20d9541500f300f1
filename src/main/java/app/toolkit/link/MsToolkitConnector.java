/*
 * Connection manager fixed to one service package and class; constructing it starts binding at
 * once.
 */
package app.toolkit.link;

import android.content.Context;

import j.f.a.net.DataCallback;

public class MsToolkitConnector extends ServiceConnectionManager {


    public MsToolkitConnector(DataCallback callback, Context context) {
        super("com.valdetra.ms", "app.ToolkitService", callback, context);
    }
}
