/*
 * Launches another installed app by package name when run, using that package's launcher intent.
 * If the package has no launch activity, nothing happens.
 */
package app.main.listeners;

import android.content.Context;
import android.content.Intent;

public final class LaunchAppRunnable implements Runnable {

    public final Context context;
    public final String packageName;

    @Override
    public void run() {
        Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.packageName);
        if (launchIntentForPackage != null) {
            // New-task is needed because the context need not be an activity. Clear-top and
            // reset-task return the target to its launcher entry.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            this.context.startActivity(launchIntentForPackage);
        }
    }

    public LaunchAppRunnable(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
