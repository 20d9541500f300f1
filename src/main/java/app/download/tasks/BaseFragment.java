package app.download.tasks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import h.v.y;

import app.model2.ResultHolder;

import o.a.a.m_2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that ties y.f0 to view creation and y.r0 to view destruction, and reports pages to
 * MobclickAgent.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void P() {
        // y.r0 here matches y.f0 in initData2, so each view lifecycle makes one call of each.
        Log.i("zl", "======onDestroyView=====");

        // 注销EventBus
        y.r0(this);
        // Marks the lifecycle callback as handled, as the base implementation does
        C = true;
    }

    @Override
    public void Q() {
        // Clears the activity taken in onAttach, so the field must not be used after this call.
        C = true;

        if (activity != null) {
            activity = null;
        }
    }

    public BaseActivity activity;

    @Override
    public void Z() {
        C = true;
        Log.i("zl", "======onResume=====");
        // Index 2 is the frame two calls above Z, so the page name depends on how Z is invoked.
        String pageName = new Exception().getStackTrace()[2].getClassName();
        Log.i("zl", "umengOnPageStart==pageName==" +pageName);
        MobclickAgent.onPageStart(pageName);
        String pageName2 = new Exception().getStackTrace()[2].getClassName();
        Log.i("zl", "umengOnPageEnd==pageName==" +pageName2);
        // Start and end are sent back to back with the same name.
        MobclickAgent.onPageEnd(pageName2);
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
        // y.f0 runs here, so the fragment gets no events before its view exists.
        initData2();
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(final ResultHolder result) {
        // Unlike BaseActivity, result is forwarded without a null check.
        onMessageReceived(result);
    }

    @m_2(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMsgMainThread(final ResultHolder result) {
        onStickyMessageReceived();
    }

    public void onMessageReceived(final ResultHolder result) {

    }

    public void onStickyMessageReceived() {

    }

    public final void initData2() {
        Log.i("zl", "======initData()=====" + true);
        // 注册EventBus
        y.f0(this);
    }
}
