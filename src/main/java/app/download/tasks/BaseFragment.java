package app.download.tasks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import app.events.EventReporter;

import app.model2.ResultHolder;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that ties EventReporter.register to view creation and unregister to view
 * destruction, and reports pages to MobclickAgent.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        // unregister here matches register in registerEvents: one call of each per view lifecycle.
        Log.i("zl", "======onDestroyView=====");

        // 注销EventBus
        EventReporter.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Clears the activity taken in onAttach, so the field must not be used after this call.
        super.onDetach();

        if (activity != null) {
            activity = null;
        }
    }

    public BaseActivity activity;

    @Override
    public void onResume() {
        super.onResume();
        Log.i("zl", "======onResume=====");
        // The page is named after the fragment's own class; onPause ends it under the same name.
        String pageName = getClass().getName();
        Log.i("zl", "umengOnPageStart==pageName==" +pageName);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = getClass().getName();
        Log.i("zl", "umengOnPageEnd==pageName==" +pageName);
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // activity stays null when the host is not a BaseActivity.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i("zl", "======onViewCreated=====");
        // register runs here, so the fragment gets no events before its view exists.
        registerEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(final ResultHolder result) {
        // Unlike BaseActivity, result is forwarded without a null check.
        onMessageReceived(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMsgMainThread(final ResultHolder result) {
        onStickyMessageReceived();
    }

    public void onMessageReceived(final ResultHolder result) {

    }

    public void onStickyMessageReceived() {

    }

    public final void registerEvents() {
        Log.i("zl", "======initData()=====" + true);
        // 注册EventBus
        EventReporter.register(this);
    }
}
