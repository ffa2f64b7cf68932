/*
 * Shows CommonFilterModel entries as checkbox rows. Each label is the key passed through
 * ExtensionsKt.formatName, followed by the document count in parentheses. On every bind a
 * CarTypeClickListener goes on the whole row (type 0) and another on the checkbox (type 1), each
 * given the holder, the model and this adapter. The model's isSelected flag drives the check mark
 * and picks colorPrimary or text_black for the name.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel;

import java.util.List;

import app.databinding.FilterCheckboxRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckableFilterAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CommonFilterModel> items;
    /**
     * Final: the callback is fixed for the adapter's lifetime.
     */
    public final Function0<Unit> onItemClick;

    public static final class CheckableFilterViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckboxRowBinding binding;

        public CheckableFilterViewHolder(FilterCheckboxRowBinding filterCheckboxRowBinding) {
            super(filterCheckboxRowBinding.getRoot());
            this.binding = filterCheckboxRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater comes from the parent view's context, not the stored one; the stored
        // context is used only for text formatting and colours.
        FilterCheckboxRowBinding filterCheckboxRowBindingInflate = FilterCheckboxRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CheckableFilterViewHolder(filterCheckboxRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CheckableFilterViewHolder checkableFilterViewHolder = (CheckableFilterViewHolder) holder;
        CommonFilterModel commonFilterModel = this.items.get(i);
        // Reattached on each bind so that a recycled holder's listeners point at the model now at
        // this position.
        checkableFilterViewHolder.itemView.setOnClickListener(new CarTypeClickListener(checkableFilterViewHolder, commonFilterModel, this, 0));
        checkableFilterViewHolder.binding.checkBox.setOnClickListener(new CarTypeClickListener(checkableFilterViewHolder, commonFilterModel, this, 1));
        // For example, a key k with doc count 12 shows as formatName(context, k) + " (12)".
        checkableFilterViewHolder.binding.nameText.setText(ExtensionsKt.formatName(this.context, commonFilterModel.getKey()) + " (" + commonFilterModel.getDoc_count() + ')');
        // Both branches set the check and colour, so no state carries over when a holder is
        // reused.
        if (commonFilterModel.isSelected()) {
            checkableFilterViewHolder.binding.checkBox.setChecked(true);
            checkableFilterViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            checkableFilterViewHolder.binding.checkBox.setChecked(false);
            checkableFilterViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public CheckableFilterAdapter(Context context, List<CommonFilterModel> list, Function0<Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
