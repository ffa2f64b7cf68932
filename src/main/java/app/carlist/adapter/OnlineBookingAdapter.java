/*
 * Lists the user's online bookings as car cards showing image, model, price, year, fuel type,
 * kilometres run and dealer city, each read from the booking's get_source() record. A card tap
 * passes the booking to onItemClick. The wishlist and share icons are set to GONE and each also
 * gets a listener: one flips the booking's wishlist flag and reports it to the CarDetailListener,
 * the other opens a share sheet through a mode 0 ShareClickListener started from this adapter's
 * context.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import listener.CarDetailListener;

import com.bumptech.glide.Glide;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.OnlineBookedHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnlineBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Also read by ShareClickListener, which starts the share chooser from it.
     */
    public final Context context;
    public final List<OnlineBookedHistory> bookings;
    public final CarDetailListener callbacks;

    @Nullable
    public Function1<? super OnlineBookedHistory, Unit> onItemClick;

    public OnlineBookingAdapter(@NotNull Context context, @NotNull List<OnlineBookedHistory> bookings, @NotNull CarDetailListener callbacks, @Nullable Function1<? super OnlineBookedHistory, Unit> onItemClick) {

        this.context = context;
        this.bookings = bookings;
        this.callbacks = callbacks;

        this.onItemClick = onItemClick;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recently_added_car_list, parent, false);
        return new BookingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ((BookingViewHolder) holder).bindListItem(bookings.get(position), position);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    public final class BookingViewHolder extends RecyclerView.ViewHolder {

        public BookingViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reads every value from bookings.get(position), the same booking that onBindViewHolder
         * passes in as bookingHistoryData.
         */
        public void bindListItem(@NotNull OnlineBookedHistory bookingHistoryData, int position) {
            String carName = ExtensionsKt.capitalizeWords(bookings.get(position).get_source().getModel());

            // Only the first image is shown, so the images list must be non-empty or get(0) throws
            // IndexOutOfBoundsException; a URL without https has every http replaced by https and
            // is loaded as a bitmap.
            if (bookings.get(position).get_source().getImages().get(0).contains("https")) {
                Glide.with(context).load(bookings.get(position).get_source().getImages().get(0)).into((AppCompatImageView) itemView.findViewById(R.id.ivCarImage));
            } else {
                Glide.with(context).asBitmap().load(bookings.get(position).get_source().getImages().get(0).replace("http", "https")).into((AppCompatImageView) itemView.findViewById(R.id.ivCarImage));
            }
            // Price and kmRun arrive as strings and go through Double.parseDouble, so a
            // non-numeric value throws NumberFormatException and a null one NullPointerException,
            // failing the bind.
            String priceToShow = "\u20B9 " + ExtensionsKt.formatAmount(Double.parseDouble(bookings.get(position).get_source().getPrice()));
            String kmRun = ExtensionsKt.formatAmount(Double.parseDouble(bookings.get(position).get_source().getKmRun())) + " Km";
            // The year feeds both the share text and the info line, which joins year, fuel type
            // and kilometres with bars, for example 2018 | Petrol | <km> Km.
            String manufactureYear = bookings.get(position).get_source().getMfYear();
            ((TextView) itemView.findViewById(R.id.tvPrice)).setText(priceToShow);
            ((TextView) itemView.findViewById(R.id.tvFuelType)).setText(new StringBuilder().append(manufactureYear).append(" | ").append(ExtensionsKt.capitalizeWords(bookings.get(position).get_source().getFuelType())).append(" | ").append(kmRun).toString());

            ((TextView) itemView.findViewById(R.id.tvCarName)).setText(carName);
            ((TextView) itemView.findViewById(R.id.tvCity)).setText(ExtensionsKt.capitalizeWords(bookings.get(position).get_source().getDealerCity()));

            ((CardView) itemView.findViewById(R.id.clCarDetailScreen)).setOnClickListener(v -> {
                // A row tap hands the booking to onItemClick, when one is set.
                if (onItemClick != null) onItemClick.invoke(bookings.get(position));
            });

            ((AppCompatImageView) itemView.findViewById(R.id.ivWishList)).setVisibility(View.GONE);
            ((AppCompatImageView) itemView.findViewById(R.id.ivShare)).setVisibility(View.GONE);
            ((AppCompatImageView) itemView.findViewById(R.id.ivWishList)).setOnClickListener(v -> {
                // The heart flips the booking's wishlist flag and reports it to the callbacks.
                OnlineBookedHistory item = bookings.get(position);
                // The flag is flipped on the list's own item before the callback, so the listener
                // gets the new value and a later rebind shows it; the callback receives the tag
                // bookingHistory, the position, the booking id and the new flag.
                item.setWishlist(!item.getWishlist());
                callbacks.onDetailsFailed("bookingHistory", position, item.get_id(), item.getWishlist());
            });
            // The share link is the site root, /buy-car/, the booking's detailUrl, a slash and its
            // id; it goes with car name, kilometres, year and price into the share text.
            String detailUrl = "https://www.usedcars.example//buy-car/" + bookings.get(position).get_source().getDetailUrl() + "/" + bookings.get(position).get_id();
            ((AppCompatImageView) itemView.findViewById(R.id.ivShare)).setOnClickListener(new ShareClickListener(OnlineBookingAdapter.this, detailUrl, carName, kmRun, manufactureYear, priceToShow));
        }
    }
}
