/*
 * Lists cities, showing each name with an optional header letter so that a name-sorted list
 * appears grouped by initial. The header is worked out once when a list arrives, in the
 * constructor or in updateCities, and stored on each CityInfo through setFirstLetter. Binding only
 * copies the name and letter into the row. Grouping compares each city's first character with the
 * previous header, so cities sharing an initial must be adjacent to share one header. Row taps are
 * routed through a ClickHandler built from this adapter and the holder.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CityBaseBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.utils.ClickHandler;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A [RecyclerView.Adapter] class.
 */
public final class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {

    public final List<CityInfo> cities;
    public Function1<? super CityInfo, Unit> onCityClick;

    public CityListAdapter(Context context, List<CityInfo> cityListName, Function1<? super CityInfo, Unit> onCityClick) {
        this.onCityClick = onCityClick;
        cities = new ArrayList<>();
        // only the first city of each initial letter carries that letter as a header
        String firstletter = "";
        for (CityInfo cityItem : cityListName) {
            if (String.valueOf(kotlin.text.StringsKt.first(cityItem.getName())).equals(firstletter)) {
                // Later cities with the same letter keep whatever firstLetter they already had;
                // only updateCities blanks them.
                continue;
            } else {
                firstletter = String.valueOf(kotlin.text.StringsKt.first(cityItem.getName()));
                cityItem.setFirstLetter(firstletter);
            }
        }
        // The adapter's list holds the same CityInfo objects as the argument, now carrying their
        // header letters.
        cities.addAll(cityListName);
    }

    /**
     * Example: Agra, Ahmedabad, Bhopal get the headers "A", "" and "B". The unsorted order Agra,
     * Bhopal, Amritsar gets "A", "B", "A".
     */
    public final void updateCities(List<CityInfo> cities) {
        this.cities.clear();
        String firstletter = "";
        for (CityInfo cityItem : cities) {
            if (String.valueOf(kotlin.text.StringsKt.first(cityItem.getName())).equals(firstletter)) {
                cityItem.setFirstLetter("");
            } else {
                firstletter = String.valueOf(kotlin.text.StringsKt.first(cityItem.getName()));
                cityItem.setFirstLetter(firstletter);
            }
        }
        this.cities.addAll(cities);
        // Every row is rebound because the contents are replaced wholesale.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        CityInfo cityItem = cities.get(position);
        holder.binding.cityNameText.setText(cityItem.getName());
        holder.binding.firstLetterText.setText(cityItem.getFirstLetter());
        holder.itemView.setOnClickListener(new ClickHandler(CityListAdapter.this, holder));
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CityBaseBinding view = (CityBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.city_list_item,
                parent,
                false,
                DataBindingUtil.getDefaultComponent());
        return new CityViewHolder(view);
    }

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        public CityBaseBinding binding;

        public CityViewHolder(@NonNull CityBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


    }

}
