/*
 * Shows one row per CarBodyType with its title and a Glide-loaded image, and reports a tap as the
 * tapped type's title through onBodyTypeClick. onCreateViewHolder inflates the row and
 * onBindViewHolder hands the position to the holder, which reads the outer adapter's bodyTypes
 * list and context directly.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarBodyType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BodyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<CarBodyType> bodyTypes;

    /**
     * Public and mutable, so it can be replaced after construction; while it is null, taps on a
     * row do nothing.
     */
    @Nullable
    public Function1<? super String, Unit> onBodyTypeClick;

    public BodyTypeAdapter(@NotNull Context context, @NotNull List<CarBodyType> bodyTypes, @Nullable Function1<? super String, Unit> onBodyTypeClick) {
        this.context = context;
        this.bodyTypes = bodyTypes;
        this.onBodyTypeClick = onBodyTypeClick;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_car_list, parent, false);
        return new BodyTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ((BodyTypeViewHolder) holder).bindListItem(position);
    }

    @Override
    public int getItemCount() {
        return bodyTypes.size();
    }

    public final class BodyTypeViewHolder extends RecyclerView.ViewHolder {

        public BodyTypeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Title, image and click listener are all set again on each call, since a recycled holder
         * still shows the previous row's; the listener keeps the position passed here, so the list
         * must not change without the rows being rebound.
         */
        public void bindListItem(int position) {
            ((TextView) itemView.findViewById(R.id.tvCarName)).setText(bodyTypes.get(position).getTitle());

            ((ConstraintLayout) itemView.findViewById(R.id.mainLayout)).setOnClickListener(v -> {
                // A tap hands the body type's title to onBodyTypeClick, when one is set.
                if (onBodyTypeClick != null) onBodyTypeClick.invoke(bodyTypes.get(position).getTitle());
            });

            // The model's imageurl is appended to the fixed site root, so it is expected to be a
            // relative path; for example img/suv.png yields the root followed by img/suv.png.
            String carImage = "https://www.usedcars.example/" + bodyTypes.get(position).getImageurl();

            if (carImage.contains("https"))
                Glide.with(context).load(carImage).into((ImageView) itemView.findViewById(R.id.ivCar));
            else
                Glide.with(context).asBitmap().load(carImage.replace("http", "https")).into((ImageView) itemView.findViewById(R.id.ivCar));
        }
    }
}
