/*
 * Shows cars from AccountWishlist items. Each row has an image, a price, a year | fuel | km line,
 * the model name and the dealer city, all read from the item's source. Binding formats the numbers
 * through formatAmount, then hides the wishlist and share icons while still giving them click
 * handlers. Tapping the card hands the item at the holder's current position to onItemClick, which
 * must be set by then.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import listener.CarDetailListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.AccountWishlist;

import java.util.List;

public final class RecentCarAdapter extends RecyclerView.Adapter<RecentCarAdapter.RecentCarViewHolder> {

    public final CarDetailListener listener;
    public final Context context;
    public final List<AccountWishlist> items;
    public Function1<? super AccountWishlist, Unit> onItemClick;

    public RecentCarAdapter(Context context,
                            List<AccountWishlist> items,
                            CarDetailListener listener,
                            Function1<? super AccountWishlist, Unit> onItemClick) {
        this.context = context;
        this.items = items;
        (this).listener = listener;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public RecentCarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.recently_added_car_list, parent, false);
        return new RecentCarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentCarViewHolder holder, final int position) {

        // The model name is capitalized by capitalizeWords and reused for the card title and the
        // share handler.
        String carName = ExtensionsKt.capitalizeWords(items.get(position).get_source().getModel());
        // Only the first image is shown; an empty images list throws IndexOutOfBoundsException
        // here.
        String imagePath = items.get(position).get_source().getImages().get(0);
        if (imagePath.startsWith("https")) {
            Glide.with(context).load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((AppCompatImageView) holder.itemView.findViewById(R.id.ivCarImage)));
        } else {
            // plain http image links are loaded over https
            String images = imagePath.replace("http", "https");
            // This branch decodes the image as a Bitmap, while the https branch lets Glide pick
            // the type.
            Glide.with(context).asBitmap().load(images)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(((AppCompatImageView) holder.itemView.findViewById(R.id.ivCarImage)));
        }
        // Price and km run must be numeric text, or parseDouble throws. Example: kmRun "45000"
        // becomes formatAmount(45000.0) followed by " Km".
        double price = Double.parseDouble(items.get(position).get_source().getPrice());
        String priceFormat = ExtensionsKt.formatAmount(price);
        String price1 = "₹ " + priceFormat;
        double kmRun = Double.parseDouble(items.get(position).get_source().getKmRun());
        String kmRunString = ExtensionsKt.formatAmount(kmRun) + " Km";
        String mfYear = items.get(position).get_source().getMfYear();
        ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(price1);
        ((TextView) holder.itemView.findViewById(R.id.tvFuelType)).setText(mfYear +
                " | " + ExtensionsKt.capitalizeWords(items.get(position).get_source().getFuelType())
                + " | " + kmRunString
        );
        ((TextView) holder.itemView.findViewById(R.id.tvCarName)).setText(carName);
        ((TextView) holder.itemView.findViewById(R.id.tvCity)).
                setText(ExtensionsKt.capitalizeWords(items.get(position).get_source().getDealerCity()));
        ((CardView) holder.itemView.
                findViewById(R.id.clCarDetailScreen)).setOnClickListener(v -> onItemClick.invoke(items.get(holder.getAdapterPosition())));

        (holder.itemView).findViewById(R.id.ivWishList).setVisibility(View.GONE);
        ((AppCompatImageView) holder.itemView.
                findViewById(R.id.ivShare)).setVisibility(View.GONE);

        ((AppCompatImageView) holder.itemView.
                findViewById(R.id.ivWishList)).setOnClickListener(v -> {
                    // The heart flips the item's wishlist flag and reports it to the listener
                    // under this list's tag.
                    AccountWishlist item = items.get(position);
                    // position is the bind-time index captured by the lambda, unlike the card
                    // click, which asks the holder for its current index.
                    item.setWishlist(!item.getWishlist());
                    ((AppCompatImageView) v).setImageResource(item.getWishlist() ? R.drawable.add_wishlist : R.drawable.ic_likee);
                    listener.onDetailsFailed("myProfileWishList", position, item.get_id(), item.getWishlist());
                });

        // The link is built from the site base, "/buy-car/", the detail URL and the item id. It is
        // handed to a ShareClickListener together with this adapter and the already formatted
        // name, km, year and price texts.
        String shareUrl = "https://www.usedcars.example/" + "/buy-car/" +
                items.get(position).get_source().getDetailUrl() + "/" + items.get(position).get_id();
        ((AppCompatImageView) holder.itemView
                .findViewById(R.id.ivShare)).setOnClickListener(new ShareClickListener(
                        RecentCarAdapter.this, shareUrl, carName, kmRunString, mfYear, price1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class with no fields; every bind looks its views up by id from itemView.
     */
    public final class RecentCarViewHolder extends RecyclerView.ViewHolder {

        public RecentCarViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
