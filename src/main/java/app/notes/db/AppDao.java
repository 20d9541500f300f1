package app.notes.db;

import java.util.List;

/**
 * insertGetId returns the row id as a long, and updateStatus takes the row id as a long.
 */
public interface AppDao {

    void update(AppInfo appInfo);

    void updateAllStatus(int status);

    long insertGetId(AppInfo appInfo);

    void delete(AppInfo appInfo);

    void updateStatus(int status, long id);


    List<AppInfo> getAll();

    AppInfo findByAppId(String appId);
}
