package app.download.list;

import android.view.View;

/**
 * Holds the adapter, but onClick does nothing with it.
 */
public class ImageListClickListener implements View.OnClickListener {

    public final ImageListAdapter adapter;

    public ImageListClickListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Clicks on image items are not handled.
    }
}
