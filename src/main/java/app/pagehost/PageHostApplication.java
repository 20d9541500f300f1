package app.pagehost;

import android.app.Application;

import java.util.List;

import app.control.core.ui.page.PageHostView;
import com.pelvoto.core.frame.ctrl.JPage;
import j.f.a.net.DataCallback;

/**
 * Base application of the page host. application is the running instance from its construction
 * on. The application is the DataCallback handed to the toolkit connection, and as a PageHostView
 * it gives the page of the newest open PageActivity.
 */
public class PageHostApplication extends Application implements DataCallback, PageHostView {
    public static PageHostApplication application;

    public PageHostApplication() {
        application = this;
    }

    @Override
    public JPage getPage() {
        List<?> activities = ActivityRegistry.activities;
        if (activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Object activity = activities.get(i);
                if (activity instanceof PageActivity) {
                    return ((PageActivity) activity).page;
                }
            }
        }
        return null;
    }
}
