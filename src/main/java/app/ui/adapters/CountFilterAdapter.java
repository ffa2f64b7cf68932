/*
 * Lists CommonFilterModel entries as checkbox rows, each labelled with its formatted key and its
 * document count in parentheses. onBindViewHolder gives the row a ColorCodeClickListener with type
 * 0 and the checkbox one with type 1; both carry the holder, the model and this adapter. Whether
 * the entry is checked, and whether the name is drawn in colorPrimary or text_black, follows the
 * model's isSelected value.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel;

import java.util.List;

import app.databinding.FilterCheckboxRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountFilterAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CommonFilterModel> items;
    /**
     * Set once in the constructor and never reassigned.
     */
    public final Function0<Unit> onItemClick;

    public static final class CountFilterViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckboxRowBinding binding;

        public CountFilterViewHolder(FilterCheckboxRowBinding filterCheckboxRowBinding) {
            super(filterCheckboxRowBinding.getRoot());
            this.binding = filterCheckboxRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the parent's context for inflation, with attachToRoot false so that RecyclerView
        // can add the view itself.
        FilterCheckboxRowBinding filterCheckboxRowBindingInflate = FilterCheckboxRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CountFilterViewHolder(filterCheckboxRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CountFilterViewHolder countFilterViewHolder = (CountFilterViewHolder) holder;
        CommonFilterModel commonFilterModel = this.items.get(i);
        // New listeners on every bind keep a recycled holder from acting on the model it showed
        // before.
        countFilterViewHolder.itemView.setOnClickListener(new ColorCodeClickListener(countFilterViewHolder, commonFilterModel, this, 0));
        countFilterViewHolder.binding.checkBox.setOnClickListener(new ColorCodeClickListener(countFilterViewHolder, commonFilterModel, this, 1));
        // The label joins formatName of the key with the count, such as a count of 4 giving "...
        // (4)".
        countFilterViewHolder.binding.nameText.setText(ExtensionsKt.formatName(this.context, commonFilterModel.getKey()) + " (" + commonFilterModel.getDoc_count() + ')');
        // Checked and unchecked looks are both set in full, because a reused holder keeps whatever
        // it last displayed.
        if (commonFilterModel.isSelected()) {
            countFilterViewHolder.binding.checkBox.setChecked(true);
            countFilterViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            countFilterViewHolder.binding.checkBox.setChecked(false);
            countFilterViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public CountFilterAdapter(Context context, List<CommonFilterModel> list, Function0<Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
