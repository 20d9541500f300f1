package app.common;

import com.google.gson.reflect.TypeToken;

import app.notes.db.AppInfo;

/**
 * Subclassing TypeToken lets Gson read the AppInfo type argument at runtime.
 */
public final class AppInfoToken extends TypeToken<AppInfo> {}
