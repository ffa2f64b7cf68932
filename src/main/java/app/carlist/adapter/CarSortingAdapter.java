/*
 * Lists sort options, each shown with a label and an icon whose colour reflects the option's
 * isSelected flag, and reports a tap as the option's position and sorting key through
 * onSortSelected. The adapter only reads isSelected, so the caller must update those flags and
 * notify the adapter for the highlight to move to the tapped option.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SortingItemBinding;

import com.bumptech.glide.Glide;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarSortingList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarSortingAdapter extends RecyclerView.Adapter<CarSortingAdapter.SortingViewHolder> {

    public final Context context;
    public final List<CarSortingList> sortingOptions;

    /**
     * Receives the tapped position and that option's sorting key; while it is null, taps are
     * ignored.
     */
    @Nullable
    public Function2<? super Integer, ? super String, Unit> onSortSelected;

    public CarSortingAdapter(@NotNull Context context, @NotNull List<CarSortingList> carSortingList, @Nullable Function2<? super Integer, ? super String, Unit> onSortSelected) {
        this.context = context;
        sortingOptions = carSortingList;

        this.onSortSelected = onSortSelected;
    }

    @NonNull
    @Override
    public SortingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates through data binding with an inflater built from the adapter's context rather
        // than the parent's, giving the holder typed access to rootLayout and sortingName.
        SortingItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.sorting_car_list, parent, false);
        return new SortingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SortingViewHolder holder, int position) {
        // Hands the whole option to the layout's binding variable; the label is still set directly
        // on sortingName below.
        holder.binding.setCarSorting(sortingOptions.get(position));
        holder.binding.rootLayout.setOnClickListener(v -> {
            if (onSortSelected != null) onSortSelected.invoke(position, sortingOptions.get(position).getSortingKey());
        });
        holder.binding.sortingName.setText(sortingOptions.get(position).getSortingLabel());

        // Both branches set the icon and the text colour, because a recycled holder would
        // otherwise keep the highlight of the row it showed before: selected gives the blue icon
        // and colorPrimary text, unselected the gray icon and black text.
        if (sortingOptions.get(position).isSelected()) {
            Glide.with(context).load(sortingOptions.get(position).getSortingIconBlue()).into((AppCompatImageView) holder.itemView.findViewById(R.id.ivSortingImage));
            holder.binding.sortingName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            Glide.with(context).load(sortingOptions.get(position).getSortingIconGray()).into((AppCompatImageView) holder.itemView.findViewById(R.id.ivSortingImage));
            holder.binding.sortingName.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return sortingOptions.size();
    }

    public static final class SortingViewHolder extends RecyclerView.ViewHolder {
        public SortingItemBinding binding;

        public SortingViewHolder(SortingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
