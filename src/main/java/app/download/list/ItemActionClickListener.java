/*
 * Posts result code 11 with the bound position as a string on every tap, without the
 * isClickAllowed check that the other install-list listeners make.
 */
package app.download.list;

import android.view.View;

import app.events.EventReporter;

public class ItemActionClickListener implements View.OnClickListener {
    public final int position;
    public ItemActionClickListener(InstallListAdapter a, int p) {
        position = p;
    }
    @Override
    public void onClick(View v) {
        EventReporter.postResult(11, "" + position);
    }
}
