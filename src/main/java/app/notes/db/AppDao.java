package app.notes.db;

import java.util.List;

/**
 * insertGetId returns the row id as a long, while deleteById and updateStatus take int ids.
 */
public interface AppDao {

    void insert(AppInfo appInfo);

    void deleteById(int id);

    long insertGetId(AppInfo appInfo);

    void update(AppInfo appInfo);

    void updateStatus(int id, long timestamp);


    List<AppInfo> getAll();

    AppInfo findByPkg(String pkgName);
}
