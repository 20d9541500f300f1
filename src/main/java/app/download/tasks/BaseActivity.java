/*
 * Base activity that hides the soft keyboard when a touch begins outside the focused text field.
 * It also reports resume and pause to the analytics agent, and stays registered with EventReporter
 * from creation until destruction. ResultHolder events arrive on the main thread and go to two
 * empty hooks that subclasses override: onMessageReceived gets the result, while
 * onStickyMessageReceived is only told that one arrived.
 */
package app.download.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import app.events.EventReporter;

import app.model2.ResultHolder;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so moves and lifts never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            //获取当前获得了焦点的View
            View v = getCurrentFocus();
            boolean isShouldHideInput = false;
            // The keyboard is hidden only when an EditText holds focus; any other focused view, or
            // none, leaves it alone.
            if (v != null && v instanceof EditText) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);  //获取可编辑区域在屏幕上的x坐标和y坐标

                int left = location[0];   //可编辑区域左边界
                int top = location[1];    //可编辑区域上边界
                int bottom = top + v.getHeight();    //可编辑区域下边界
                int right = left + v.getWidth();     //可编辑区域右边界

                //如果用户点击位置在可编辑区域内，则不隐藏键盘
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    isShouldHideInput = false;
                } else {
                    isShouldHideInput = true;
                }
            }

            //如果确定要隐藏软键盘，则隐藏
            if (isShouldHideInput) {
                IBinder token = v.getWindowToken();
                // A view that is not attached to a window has no token, and then nothing is
                // hidden.
                if (token != null) {
                    InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventReporter.register here pairs with unregister in onDestroy, once each per instance.
        super.onCreate(savedInstanceState);

        // 注册EventBus
        EventReporter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventReporter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(ResultHolder result) {
        // Null results are dropped before they reach the hook.
        if (result != null) {
            onMessageReceived(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMsgMainThread(ResultHolder result) {
        if (result != null) {
            onStickyMessageReceived();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onMessageReceived(final ResultHolder result) {

    }

    public void onStickyMessageReceived() {

    }
}
