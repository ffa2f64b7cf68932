/*
 * Single-choice rows. Each CommonFilterModel is bound into a RadioRowBinding whose label is the
 * key, a space and the km string resource. Every bind gives the row and its radio button an
 * AdapterClickListener (types 0 and 1) that holds this adapter and the holder. On click, that
 * listener reads onItemClick and passes it the holder, so the callback receives the holder rather
 * than the model. The radio button's checked state and the label colour follow isSelected.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel;

import java.util.List;

import app.databinding.RadioRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FilterAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CommonFilterModel> items;
    /**
     * Mutable. AdapterClickListener reads it at click time and skips the call when it is null, so
     * assigning null turns clicks off for rows already bound.
     */
    public Function1<? super FilterViewHolder, Unit> onItemClick;

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final RadioRowBinding binding;

        public FilterViewHolder(RadioRowBinding radioRowBinding) {
            super(radioRowBinding.getRoot());
            this.binding = radioRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Unlike the checkbox adapters, the inflater here comes from the adapter's stored context.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Reading a static field of the binding class forces its class initialisation.
        int initMarker = RadioRowBinding.DEFAULT_VALUE;
        RadioRowBinding radioRowBindingInflate = RadioRowBinding.inflate(inflater, viewGroup, false);
        return new FilterViewHolder(radioRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        CommonFilterModel commonFilterModel = this.items.get(i);
        // Rebound on every call so that a recycled holder's listeners refer to this adapter's
        // current callback and to the holder itself.
        filterViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, filterViewHolder, 0));
        filterViewHolder.binding.radioButton.setOnClickListener(new AdapterClickListener(this, filterViewHolder, 1));
        // For example, a key "50" shows as "50 " followed by the km string.
        filterViewHolder.binding.nameText.setText(commonFilterModel.getKey() + " " + this.context.getString(R.string.km));
        // Both states are set, because a reused holder would otherwise keep another row's radio
        // selection and colour.
        if (commonFilterModel.isSelected()) {
            filterViewHolder.binding.radioButton.setChecked(true);
            filterViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            filterViewHolder.binding.radioButton.setChecked(false);
            filterViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public FilterAdapter(Context context, List<CommonFilterModel> list, Function1<? super FilterViewHolder, Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
