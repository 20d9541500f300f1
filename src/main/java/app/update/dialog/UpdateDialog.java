/*
 * Shows an update prompt that cannot be cancelled: it inflates a data-bound layout, stretches the
 * window to full width, sends label taps to UpdateClickListener to start the self-update, and
 * swallows Back and Search.
 */
package app.update.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import androidx.appcompat.app.AppCompatDialog;

import com.valdetra.market.R;

import app.databinding.OneLabelBinding;

public class UpdateDialog extends AppCompatDialog {
    public Context context;
    public OneLabelBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this.context is set in the constructor, which finishes before onCreate runs.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_update_no_cancel, null, false);
        setContentView(binding.getRoot());

        Window win = this.getWindow();
        if (win != null) {
            // Full width and content height; skipped when the dialog has no window.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }

        binding.labelView.setOnClickListener(new UpdateClickListener(this));
        setOnKeyListener(new BackSearchKeyListener(this));
    }

    /**
     * Starts as "" and is then replaced by the constructor argument; UpdateClickListener reads it
     * at click time.
     */
    public String url = "";

    public UpdateDialog(Context context, String url) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.url = url;
    }
}
