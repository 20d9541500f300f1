/*
 * An empty type whose constructor takes a context and keeps nothing.
 */
package app.main.repository;

import android.content.Context;

public class DataSource {
    public DataSource(Context appContext) {
    }
}
