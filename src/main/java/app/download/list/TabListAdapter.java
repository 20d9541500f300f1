package app.download.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.databinding.StatusBinding;
import app.model.UpdateState;

import java.util.List;

/**
 * Binds UpdateState tabs. The columnId field decides whether icon holds a resource id or an image
 * model.
 */
public class TabListAdapter extends RecyclerView.Adapter {

    public List<UpdateState> tabs;

    public TabListAdapter(List<UpdateState> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.status, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        TabViewHolder holder = (TabViewHolder) holder2;
        UpdateState tab = tabs.get(position);
        holder.binding.setStatusModel(tab);

        // Code -1 means the icon is a local resource id
        if (tabs.get(position).columnId.get() == -1) {
            // icon must then be a decimal integer; any other text, or null, throws
            // NumberFormatException.
            holder.binding.iconImage.setImageResource(Integer.parseInt(tabs.get(position).icon.get()));
        } else {
            // For any other column id, icon is handed directly to the image request as its model.
            Glide.with(StoreApplication.instance).load(tabs.get(position).icon.get()).into(holder.binding.iconImage);
        }

        //设置多个item的点击监听
        holder.binding.container.setOnClickListener(new TabClickListener(this, position));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public StatusBinding binding;

        public TabViewHolder(View itemView) {
            super(itemView);
            binding = (StatusBinding) androidx.databinding.DataBindingUtil.bind(itemView);
        }
    }

    //tab模块RecycleView 点击监听接口
    public interface TabSelectListener {
    }

    /**
     * Null until assigned, and TabClickListener ignores clicks while it is null.
     */
    public TabSelectListener listener;
}
