package app.download.list;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.databinding.DownloadItemBindingBase;
import app.model.PhoneAppInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists installed apps, one row per PhoneAppInfoBean, showing the app name, install time and icon.
 */
public class InstalledAppListAdapter extends RecyclerView.Adapter {

    public List<PhoneAppInfoBean> installs;

    public InstalledAppListAdapter(List<PhoneAppInfoBean> installs) {
        this.installs = installs;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to index a null list.
        return installs == null ? 0 : installs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
        return new InstallViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        InstallViewHolder holder = (InstallViewHolder) holder2;

        PhoneAppInfoBean appInfo = installs.get(position);
        Log.i("zl", "=RecycleViewInstallListAdapter=onBindViewHolder=");
        holder.binding.subtitleText.setText(appInfo.appName);
        // installTime is read as epoch milliseconds; 0 formats as 1970-01-01 00:00:00 UTC, shifted
        // to the device time zone.
        holder.binding.statusText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(appInfo.installTime)));

        Drawable icon = appInfo.appIcon;
        Glide.with(StoreApplication.instance).load(icon).into(holder.binding.badgeImage);

        //设置多个item的点击监听
        holder.binding.container.setOnClickListener(new InstallRowClickListener(this, position));
        // Listeners are rebuilt on every bind. The row listener keeps the position from bind time,
        // so rows must be rebound after items move.
        holder.binding.titleText.setOnClickListener(new OpenAppClickListener(this, appInfo));
        holder.binding.iconImage.setOnClickListener(new UninstallClickListener(this, appInfo));
    }

    public class InstallViewHolder extends RecyclerView.ViewHolder {

        public DownloadItemBindingBase binding;

        public InstallViewHolder(View itemView) {
            super(itemView);
            // The cast holds only while download_item produces a DownloadItemBindingBase; any
            // other binding throws ClassCastException.
            binding = (DownloadItemBindingBase) androidx.databinding.DataBindingUtil.bind(itemView);
        }
    }
}
