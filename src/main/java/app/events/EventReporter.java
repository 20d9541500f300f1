package app.events;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.roomdatabase.AbstractRoomDataBase;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import app.model2.ResultHolder;
import app.notes.db.AppInfo;
import app.notes.db.UpdateRecordTask;
import app.notes.db.UpdateStatusTask;

/**
 * Posts the app's events over EventBus as ResultHolder{code, listId, data}, registers their
 * receivers, and reaches the download records, on the shared thread pool where a caller needs it.
 */
public class EventReporter {

    /** The shared pool; initExecutor creates it. */
    public static Executor executor;

    /**
     * Creates the executor on first use: one thread, so the download records are written in the
     * order the tasks are handed in (a finished download saves 1001 again after the re-query that
     * marks every record paused).
     */
    public static synchronized void initExecutor() {
        if (executor == null) {
            executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
    }

    /** A package event (14 added, 15 removed) carrying the package name. */
    public static void sendEvent(int code, String pkg) {
        postResult(code, pkg);
    }

    public static void postResult(int code, Object data) {
        ResultHolder holder = new ResultHolder();
        holder.code = code;
        holder.data = data;
        postHolder(holder);
    }

    public static void reportEvent(int code, int listId, Object data) {
        ResultHolder holder = new ResultHolder();
        holder.code = code;
        holder.listId = listId;
        holder.data = data;
        postHolder(holder);
    }

    public static void postHolder(ResultHolder holder) {
        post(holder);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Saves the record on the pool. */
    public static void saveRecord(AppInfo info) {
        initExecutor();
        executor.execute(new UpdateRecordTask(info));
    }

    /** Inserts the record on the calling thread and returns its row id. */
    public static long insertRecord(AppInfo info) {
        return AbstractRoomDataBase.getInstance(StoreApplication.instance).getNoteDao().insertGetId(info);
    }

    /** The stored record of the app with this appId, or null. Runs on the calling thread. */
    public static AppInfo findRecord(String appId) {
        return AbstractRoomDataBase.getInstance(StoreApplication.instance).getNoteDao().findByAppId(appId);
    }

    /**
     * The row id of the stored record of this app, looked up on the pool (the caller may be the
     * main thread); the app's own id when no record is stored.
     */
    public static long getDownloadId(final AppInfo info) {
        initExecutor();
        FutureTask<AppInfo> lookup = new FutureTask<AppInfo>(new Callable<AppInfo>() {
            @Override
            public AppInfo call() {
                return findRecord(info.getAppId());
            }
        });
        executor.execute(lookup);
        try {
            AppInfo record = lookup.get();
            if (record != null) {
                return record.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.getId();
    }

    /** Sets the download state of the record with this row id, on the pool. */
    public static void updateDownloadState(long id, int state) {
        initExecutor();
        executor.execute(new UpdateStatusTask(state, id));
    }

    /**
     * After delayMs, writes the state of the download still running under this appId back to its
     * record, which the reset to paused just before has overwritten. A paused task, or one no
     * longer tracked (finished or failed), keeps what the reset wrote.
     */
    public static void saveRunningStateLater(final long appId, long delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                app.download.DownloadThread task = com.valdetra.market.download.downloadservice.DownloadService.taskMap.get(String.valueOf(appId));
                if (task != null && !task.paused) {
                    saveRecord(task.downloadInfo);
                }
            }
        }, delayMs);
    }
}
