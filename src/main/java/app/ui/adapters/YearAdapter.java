/*
 * Shows YearDataModel items as checkbox rows labelled with getCarAge. onCreateViewHolder inflates
 * a FilterCheckboxRowBinding, and onBindViewHolder fills the label, the checkbox and the text
 * colour from each model's isSelected state. Each bind also attaches YearClickListener instances
 * to the row (type 0) and to the checkbox (type 1), passing the holder, the model and this
 * adapter. The list is held by reference, not copied.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.YearDataModel;

import java.util.List;

import app.databinding.FilterCheckboxRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class YearAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<YearDataModel> items;
    /**
     * Not final; callers can assign a different callback after the adapter is built.
     */
    public Function0<Unit> onItemClick;

    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckboxRowBinding binding;

        public YearViewHolder(FilterCheckboxRowBinding filterCheckboxRowBinding) {
            super(filterCheckboxRowBinding.getRoot());
            this.binding = filterCheckboxRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent's context is used for inflation, and attachToRoot is false because
        // RecyclerView adds the view.
        FilterCheckboxRowBinding filterCheckboxRowBindingInflate = FilterCheckboxRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new YearViewHolder(filterCheckboxRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        YearViewHolder yearViewHolder = (YearViewHolder) holder;
        YearDataModel yearDataModel = this.items.get(i);
        // Listeners are replaced on each bind so that a recycled holder acts on the model now at
        // this position.
        yearViewHolder.itemView.setOnClickListener(new YearClickListener(yearViewHolder, yearDataModel, this, 0));
        yearViewHolder.binding.checkBox.setOnClickListener(new YearClickListener(yearViewHolder, yearDataModel, this, 1));
        yearViewHolder.binding.nameText.setText(yearDataModel.getCarAge());
        // Selected rows get colorPrimary and a check; others get text_black and no check. Both are
        // set so that nothing carries over on reuse.
        if (yearDataModel.isSelected()) {
            yearViewHolder.binding.checkBox.setChecked(true);
            yearViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            yearViewHolder.binding.checkBox.setChecked(false);
            yearViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public YearAdapter(Context context, List<YearDataModel> list, Function0<Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
