/*
 * Base activity that hosts a JPage as its content view, with a FrameLayout container added inside
 * the page, and keeps itself in ActivityRegistry.activities between onCreate and onDestroy. It
 * tracks a resumed flag: onResume sets it, onStop and onDestroy clear it, and onPause clears it
 * only while Globals.currentKey is empty.
 */
package app.pagehost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.pagehost.listener.PageNotifier;

import com.pelvoto.core.frame.ctrl.JPage;

public abstract class PageActivity extends Activity {

    public JPage page;
    public ViewGroup container;
    public boolean resumed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both registering here and removing in onDestroy are skipped when the registry collection
        // is null.
        if (ActivityRegistry.activities != null) {
            ActivityRegistry.activities.add(this);
        }
        this.page = new JPage(this);
        this.page.setNotify(new PageNotifier(this.page, this));
        setContentView(this.page);

        // container is a child of the page, not the content view itself.
        container = new FrameLayout(this);
        this.page.addView(container);

        super.onCreate(savedInstanceState);
        getIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }



  @Override
  public void onPause() {
    // With a non-empty Globals.currentKey, the activity stays marked resumed through a pause until
    // onStop.
    if (TextUtils.isEmpty(Globals.currentKey)) {
      this.resumed = false;
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    this.resumed = true;
    super.onResume();
  }

  @Override
  public void onStop() {
    if (this.resumed) {
      this.resumed = false;
    }
    super.onStop();
  }
    @Override
    public void onDestroy() {
        if (this.resumed) {
            this.resumed = false;
        }
        if (ActivityRegistry.activities != null) {
            ActivityRegistry.activities.remove(this);
        }
        super.onDestroy ();
    }
}
