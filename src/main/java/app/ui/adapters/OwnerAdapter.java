/*
 * Checkbox rows for CommonFilterModel items whose keys are owner counts. onBindViewHolder turns a
 * numeric key into an ordinal label and appends the doc count in parentheses. It then checks and
 * colours the row from isSelected. Two CarOwnerClickListener instances, one for the row (type 0)
 * and one for the checkbox (type 1), receive the holder, the model and this adapter.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel;

import java.util.List;

import app.databinding.FilterCheckboxRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CommonFilterModel> items;
    /**
     * Fixed at construction.
     */
    public final Function0<Unit> onItemClick;

    public static final class OwnerViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckboxRowBinding binding;

        public OwnerViewHolder(FilterCheckboxRowBinding filterCheckboxRowBinding) {
            super(filterCheckboxRowBinding.getRoot());
            this.binding = filterCheckboxRowBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, with attachToRoot false for RecyclerView.
        FilterCheckboxRowBinding filterCheckboxRowBindingInflate = FilterCheckboxRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new OwnerViewHolder(filterCheckboxRowBindingInflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OwnerViewHolder ownerViewHolder = (OwnerViewHolder) holder;
        CommonFilterModel commonFilterModel = this.items.get(i);
        // Set on every bind, because the holder may be a recycled one that last showed another
        // item.
        ownerViewHolder.itemView.setOnClickListener(new CarOwnerClickListener(ownerViewHolder, commonFilterModel, this, 0));
        ownerViewHolder.binding.checkBox.setOnClickListener(new CarOwnerClickListener(ownerViewHolder, commonFilterModel, this, 1));
        String key = commonFilterModel.getKey();
        // A numeric key becomes an ordinal owner label; any other key is shown as it is.
        try {
            // For example, "2" parses to 2 and becomes "2nd Owner". Leading or trailing spaces
            // make parseInt throw.
            int ownerNumber = Integer.parseInt(key);
            switch (ownerNumber) {
                case 1:
                    key = "1st Owner";
                    break;
                case 2:
                    key = "2nd Owner";
                    break;
                case 3:
                    key = "3rd Owner";
                    break;
                case 4:
                    key = "4th Owner";
                    break;
                case 5:
                    key = "5th Owner";
                    break;
                case 6:
                    key = "6th Owner";
                    break;
                case 7:
                    key = "7th Owner";
                    break;
                case 8:
                    key = "8th Owner";
                    break;
                case 9:
                    key = "9th Owner";
                    break;
                // Any value outside 1–9, including 0 and negatives, uses this form: 12 gives "12
                // th Owner" and 0 gives "0 th Owner".
                default:
                    key = ownerNumber + " th Owner";
                    break;
            }
        } catch (Exception e) {
            // A non-numeric key, or null, makes parseInt throw NumberFormatException. The stack
            // trace is printed and key keeps its original value, so a null key displays as "null
            // (n)".
            e.printStackTrace();
        }
        // For example, key "3" with doc count 7 shows "3rd Owner (7)".
        ownerViewHolder.binding.nameText.setText(key + " (" + commonFilterModel.getDoc_count() + ')');
        // The check mark and colour are set in both cases so that a reused holder never keeps the
        // previous row's look.
        if (commonFilterModel.isSelected()) {
            ownerViewHolder.binding.checkBox.setChecked(true);
            ownerViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {
            ownerViewHolder.binding.checkBox.setChecked(false);
            ownerViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        }
    }

    public OwnerAdapter(Context context, List<CommonFilterModel> list, Function0<Unit> onItemClick) {
        this.context = context;
        this.items = list;
        this.onItemClick = onItemClick;
    }
}
