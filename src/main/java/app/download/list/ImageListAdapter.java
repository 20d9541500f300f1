package app.download.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.databinding.ItemBinding;

import java.util.List;

/**
 * Shows one image per URL string. The row's click listener does nothing, but setting it still
 * makes the row clickable.
 */
public class ImageListAdapter extends RecyclerView.Adapter {

    public List<String> imageUrls;

    public ImageListAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never indexes a null list.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        ImageViewHolder holder = (ImageViewHolder) holder2;

        // Options are rebuilt on every bind, and R.mipmap.logo is passed to both k and g.
        j.b.a.q.d options = new j.b.a.q.d()
            .k(R.mipmap.logo)
            .g(R.mipmap.logo)
            .l(j.b.a.f.HIGH)
            .e(j.b.a.m.n.j_2.a_4);
        String url = imageUrls.get(position);
        j.b.a.h_2<Drawable> request = j.b.a.c.e(StoreApplication.instance).m(url);
        request.a(options);
        request.d(holder.binding.iconImage);

        //设置多个item的点击监听
        holder.binding.container.setOnClickListener(new ImageListClickListener(this));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ItemBinding binding;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The cast holds only while the item layout produces an ItemBinding.
            binding = (ItemBinding) h.k.f.a(itemView);
        }
    }
}
