/*
 * Shows BudgetDataModel items as checkbox rows in a RecyclerView. onCreateViewHolder inflates one
 * FilterCheckboxRowBinding per holder. onBindViewHolder then fills it with the budget name, the
 * checked state and a matching text colour. On each bind, two BudgetClickListener instances are
 * attached, one to the whole row (type 0) and one to the checkbox (type 1), and each gets the
 * holder, the item and this adapter. The list is kept by reference, so getItemCount reports the
 * caller's current list size.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel;

import java.util.List;

import app.databinding.FilterCheckboxRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BudgetAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<BudgetDataModel> items;
    /**
     * Not final, so callers may replace the callback after construction.
     */
    public Function0<Unit> onItemClick;

    public static final class BudgetViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckboxRowBinding binding;

        public BudgetViewHolder(FilterCheckboxRowBinding filterCheckboxRowBinding) {
            super(filterCheckboxRowBinding.getRoot());
            this.binding = filterCheckboxRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates through the adapter's stored context, with attachToRoot false because
        // RecyclerView attaches item views itself.
        FilterCheckboxRowBinding filterCheckboxRowBindingInflate = FilterCheckboxRowBinding.inflate(LayoutInflater.from(this.context), viewGroup, false);
        return new BudgetViewHolder(filterCheckboxRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BudgetViewHolder budgetViewHolder = (BudgetViewHolder) holder;
        BudgetDataModel budgetDataModel = this.items.get(i);
        // Listeners are set on every bind because a recycled holder may last have shown a
        // different item; this rebinds them to the current model.
        budgetViewHolder.itemView.setOnClickListener(new BudgetClickListener(budgetViewHolder, budgetDataModel, this, 0));
        budgetViewHolder.binding.checkBox.setOnClickListener(new BudgetClickListener(budgetViewHolder, budgetDataModel, this, 1));
        budgetViewHolder.binding.nameText.setText(budgetDataModel.getBudgetName());
        // Both states are written explicitly, since a reused holder would otherwise keep the
        // previous item's check mark and colour.
        if (budgetDataModel.isSelected()) {
            budgetViewHolder.binding.checkBox.setChecked(true);
            budgetViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            budgetViewHolder.binding.checkBox.setChecked(false);
            budgetViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public BudgetAdapter(Context context, List<BudgetDataModel> list, Function0<Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
