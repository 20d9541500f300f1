/*
 * RecyclerView adapter for install-list rows built from the app_list_item layout. On each bind it
 * parses the view model's JSON into an AppInfo only to show the name, description and icon. It
 * then wires four listeners. The root layout gets DownloadRowClickListener, the primary label gets
 * InstallButtonClickListener (code 10), the secondary label gets OpenButtonClickListener (install
 * or launch) and the left icon gets ItemActionClickListener (code 11). Unlike the download
 * adapter, it sets no titleBarId, and its listeners receive the position or the view model rather
 * than the AppInfo.
 */
package app.download.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.common.DeviceUtils;
import app.databinding.DetailBinding;
import app.model.AppViewModel;
import app.notes.db.AppInfo;
import androidx.databinding.DataBindingUtil;

import java.util.List;

public class InstallListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; a null list makes getItemCount return 0.
     */
    public List<AppViewModel> items;
    public InstallListAdapter(List<AppViewModel> info) {
        items = info;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        return new InstallViewHolder(itemView);
    }
    public class InstallViewHolder extends RecyclerView.ViewHolder {
        public DetailBinding binding;
        public InstallViewHolder(View itemView) {
            super(itemView);
            binding = (DetailBinding) DataBindingUtil.bind(itemView);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstallViewHolder viewholder = (InstallViewHolder)holder;
        AppViewModel item = items.get(position);
        // Parsed again on every bind and used only for display in this method.
        AppInfo info = DeviceUtils.parseConfig(item.appInfoJson.get());//载入数据
        viewholder.binding.setViewModel(item);
        viewholder.binding.actionLabel.setText(info.getAppName());
        viewholder.binding.footerLabel.setText(info.getApkDesc());
        Glide.with(StoreApplication.instance).load(info.getIconUrl()).into(viewholder.binding.rightIcon);
        // Position listeners capture the bind-time position, which they later post as a string.
        viewholder.binding.rootLayout.setOnClickListener(new DownloadRowClickListener(InstallListAdapter.this, position));
        viewholder.binding.primaryLabel.setOnClickListener(new InstallButtonClickListener(InstallListAdapter.this, position));
        viewholder.binding.secondaryLabel.setOnClickListener(new OpenButtonClickListener(InstallListAdapter.this, item));
        viewholder.binding.leftIcon.setOnClickListener(new ItemActionClickListener(InstallListAdapter.this, position));
    }
    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }
}
