/*
 * Swallows Back and Search key events for the update dialog, so neither can close it; returning
 * true marks them handled.
 */
package app.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackSearchKeyListener implements DialogInterface.OnKeyListener {
    public BackSearchKeyListener(UpdateDialog updateDialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
