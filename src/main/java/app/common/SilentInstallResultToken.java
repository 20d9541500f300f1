package app.common;

import com.google.gson.reflect.TypeToken;

import app.model.SilentInstallResult;

/**
 * Subclassing TypeToken lets Gson read the SilentInstallResult type argument at runtime.
 */
public final class SilentInstallResultToken extends TypeToken<SilentInstallResult> {}
