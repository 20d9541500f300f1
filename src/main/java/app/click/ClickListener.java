package app.click;

import android.view.View;

import app.common.PackageUtils;

/**
 * A click listener that lets through one click a second: onSingleClick runs only for clicks that
 * PackageUtils.isClickAllowed lets pass.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (PackageUtils.isClickAllowed()) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
