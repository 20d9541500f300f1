package app.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackSearchKeyListener implements DialogInterface.OnKeyListener {
    public BackSearchKeyListener(UpdateDialog updateDialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 84 || i == 4;
    }
}
