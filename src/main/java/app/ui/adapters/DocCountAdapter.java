/*
 * Renders CommonFilterModel items as checkbox rows in a RecyclerView, each labelled with its
 * formatName-formatted key and its doc count. onBindViewHolder attaches FuelClickListener
 * instances to the row (type 0) and to the checkbox (type 1), each with the holder, the model and
 * this adapter. The model's isSelected flag then sets the checkbox and switches the name colour
 * between colorPrimary and text_black.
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

public final class DocCountAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CommonFilterModel> items;
    /**
     * Final, so it cannot be swapped after construction.
     */
    public final Function0<Unit> onItemClick;

    public static final class DocCountViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckboxRowBinding binding;

        public DocCountViewHolder(FilterCheckboxRowBinding filterCheckboxRowBinding) {
            super(filterCheckboxRowBinding.getRoot());
            this.binding = filterCheckboxRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflation uses viewGroup's context, and attachToRoot is false as RecyclerView requires.
        FilterCheckboxRowBinding filterCheckboxRowBindingInflate = FilterCheckboxRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DocCountViewHolder(filterCheckboxRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DocCountViewHolder docCountViewHolder = (DocCountViewHolder) holder;
        CommonFilterModel commonFilterModel = this.items.get(i);
        // Binding runs again for recycled holders, so the listeners are replaced each time to
        // refer to the current model.
        docCountViewHolder.itemView.setOnClickListener(new FuelClickListener(docCountViewHolder, commonFilterModel, this, 0));
        docCountViewHolder.binding.checkBox.setOnClickListener(new FuelClickListener(docCountViewHolder, commonFilterModel, this, 1));
        // With a doc count of 9, the label reads formatName(context, key) + " (9)".
        docCountViewHolder.binding.nameText.setText(ExtensionsKt.formatName(this.context, commonFilterModel.getKey()) + " (" + commonFilterModel.getDoc_count() + ')');
        // Both outcomes are applied in full, so a recycled row never shows a stale selection.
        if (commonFilterModel.isSelected()) {
            docCountViewHolder.binding.checkBox.setChecked(true);
            docCountViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            docCountViewHolder.binding.checkBox.setChecked(false);
            docCountViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public DocCountAdapter(Context context, List<CommonFilterModel> list, Function0<Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
