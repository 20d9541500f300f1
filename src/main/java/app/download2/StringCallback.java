/*
 * A ResultCallback for strings that does nothing; the holder given to the constructor is not
 * stored.
 */
package app.download2;

import app.common.ResultCallback;

public class StringCallback implements ResultCallback<String> {
    public StringCallback(DownloadServiceHolder holder) {
    }

    // The result is not used.
    @Override
    public void onResult(String result) {
    }
}
