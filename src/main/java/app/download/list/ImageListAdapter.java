/*
 * Shows a list of image URLs in a RecyclerView, one inflated item per URL. Each item loads its URL
 * through Glide into the item's icon image, with the logo resource shown while loading and on
 * failure. onCreateViewHolder inflates and binds the layout, and onBindViewHolder reads the URL at
 * the bound position and starts the request. The list is read live, so changes to it appear only
 * after the adapter is notified.
 */
package app.download.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.databinding.ItemBinding;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {

    public List<String> imageUrls;

    public ImageListAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder.
        ImageViewHolder holder = (ImageViewHolder) holder2;

        // Options are rebuilt on every bind, and R.mipmap.logo is both placeholder and error image.
        RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.logo)
            .error(R.mipmap.logo)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.NONE);
        String url = imageUrls.get(position);
        // The request uses the application context, so it follows the application's lifecycle
        // rather than any one screen's.
        RequestBuilder<Drawable> request = Glide.with(StoreApplication.instance).load(url);
        request.apply(options);
        // With disk caching off, a rebound item fetches its URL again unless Glide's memory cache
        // still holds the image.
        request.into(holder.binding.iconImage);

        //设置多个item的点击监听
        holder.binding.container.setOnClickListener(new ImageListClickListener(this));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ItemBinding binding;

        public ImageViewHolder(View itemView) {
            super(itemView);
            binding = (ItemBinding) androidx.databinding.DataBindingUtil.bind(itemView);
        }
    }
}
