package app.pagehost;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open PageActivity instances, oldest first: each adds itself in onCreate and removes itself
 * in onDestroy.
 */
public class ActivityRegistry {
    public static List<Activity> activities = new ArrayList<>();
}
