/*
 * RecyclerView adapter for download-list rows. On every bind it parses each AppViewModel's JSON
 * into a fresh AppInfo, stamps it with the adapter's titleBarId and fills the app_detail binding.
 * Each bind creates three listeners. The row container gets ItemClickListener, which forwards to
 * the public listener callback. The action label gets DownloadButtonClickListener, and the
 * progress bar gets PauseClickListener. Because listener is read at tap time, it can be set after
 * binding; while it is null, row taps do nothing.
 */
package app.download.list;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.databinding.AppDetailBinding;
import app.model.AppViewModel;
import app.notes.db.AppInfo;
import androidx.databinding.DataBindingUtil;

import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter {
    /**
     * Copied onto every parsed AppInfo so that events reported by the row listeners carry it.
     */
    public int titleBarId;
    /**
     * Held by reference as passed in; a null list counts as empty in getItemCount.
     */
    public List<AppViewModel> items;
    public ItemClickCallback listener;
    public DownloadListAdapter(List<AppViewModel> info, int id) {
        items = info;
        titleBarId = id;
    }
    public interface ItemClickCallback {
        void onItemClick(int p, AppInfo item);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_detail, parent, false);
        return new DownloadViewHolder(itemView);
    }
    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public AppDetailBinding binding;
        public DownloadViewHolder(View itemView) {
            super(itemView);
            binding = (AppDetailBinding) DataBindingUtil.bind(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DownloadViewHolder viewholder = (DownloadViewHolder)holder;
        AppViewModel item = items.get(position);
        // A new AppInfo is built on each bind, so changes a listener makes to it, such as a
        // download status, stay on that object and not on the view model.
        AppInfo info = DeviceUtils.parseConfig(item.appInfoJson.get());//载入数据
        info.setTitleBarId(titleBarId);
        Log.i("UmengUtils", "=-onBindViewHolder = " + position+ "==titleBarId==");
        viewholder.binding.setViewModel(item);
        viewholder.binding.titleText.setText(info.getAppName());
        viewholder.binding.statusText.setText(info.getApkDesc());
        viewholder.binding.sizeText.setText(PackageUtils.formatFileSize(info.getApkSize()));
        Glide.with(StoreApplication.instance).load(info.iconUrl).into(viewholder.binding.iconImage);
        // This text decides which branch DownloadButtonClickListener takes on a tap.
        viewholder.binding.actionText.setText(info.getDownloadBtnText());
        // Each listener captures the bind-time position; the lint suppression on the parameter
        // covers that use.
        viewholder.binding.container.setOnClickListener(new ItemClickListener(DownloadListAdapter.this, info, position));
        viewholder.binding.actionText.setOnClickListener(new DownloadButtonClickListener(DownloadListAdapter.this, info, viewholder, position));
        viewholder.binding.progressBar.setOnClickListener(new PauseClickListener(DownloadListAdapter.this, item, info, position));
    }
    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }
}
