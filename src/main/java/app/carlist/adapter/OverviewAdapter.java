/*
 * Shows overview entries in a list, handing each Overview object to an overview_list row binding
 * and loading its icon with Glide. The holder keeps that binding so onBindViewHolder can set the
 * item directly and then fill the ivIcon view.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.OverviewBaseBinding;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.Overview;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.OverviewViewHolder> {
    @Nullable
    public final Context context;
    public final List<Overview> overviews;

    public OverviewAdapter(@Nullable Context context, @NotNull List<Overview> overview) {
        this.context = context;
        this.overviews = overview;
    }

    @NotNull
    @Override
    public OverviewAdapter.OverviewViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflation uses the adapter's own context, not the parent's.
        OverviewBaseBinding binding = (OverviewBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.overview_list, parent, false);
        return new OverviewViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.overviews.size();
    }

    @Override
    public void onBindViewHolder(@NotNull OverviewAdapter.OverviewViewHolder holder, int position) {
        com.bumptech.glide.RequestBuilder request;
        holder.binding.setOverview(this.overviews.get(position));
        // The image address is a fixed base followed by the item's getImage value.
        String imageUrl = "https://www.autodealer.example/" + this.overviews.get(position).getImage();
        // Plain http image addresses are switched over to https before loading
        if (imageUrl.startsWith("https")) {
            request = com.bumptech.glide.Glide.with(this.context).load(imageUrl);
        } else {
            request = com.bumptech.glide.Glide.with(this.context).asBitmap().load(imageUrl.replace("http", "https"));
        }
        ((com.bumptech.glide.RequestBuilder) request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into((AppCompatImageView) holder.itemView.findViewById(R.id.ivIcon));
    }

    public static final class OverviewViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so each bind can hand the item to the generated binding without looking up views.
         */
        public OverviewBaseBinding binding;

        public OverviewViewHolder(@NotNull OverviewBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
