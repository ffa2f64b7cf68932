/*
 * Lists kilometre values as rows labelled with the number and " KM", highlighting the row at
 * selectedPosition. A tap makes that row the selected one, redraws the list and hands the tapped
 * value to clickListener. Holders are built by hand from the kilometer_item layout rather than
 * through data binding, and the binding created last is kept in a field.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.RootLayoutBinding;

import consumer_app.mtvagl.com.marutivalue.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class KilometerAdapter extends RecyclerView.Adapter<KilometerAdapter.KilometerViewHolder> {
    public final Context context;
    /**
     * Index of the highlighted row; it starts at the value passed in, and a value that matches no
     * position, such as -1, leaves every row plain.
     */
    public int selectedPosition;
    public final List<Integer> kilometers;
    /**
     * Overwritten on each onCreateViewHolder call, so it always refers to the holder created most
     * recently.
     */
    public RootLayoutBinding binding;

    public Function1<? super Integer, Unit> clickListener;

    public KilometerAdapter(Context mctx, int mcurrentRangePosition, @NotNull List<Integer> faqQuestionList, Function1<? super Integer, Unit> clickListener) {
        this.context = mctx;
        this.selectedPosition = mcurrentRangePosition;
        this.kilometers = faqQuestionList;
        this.clickListener = clickListener;
    }

    @NotNull
    @Override
    public KilometerAdapter.KilometerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.kilometer_item, parent, false);
        int i = R.id.rangeText;
        ConstraintLayout rootView = (ConstraintLayout) inflate;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        // Fails at creation with the missing view's resource name when the layout lacks rangeText,
        // rather than later during a bind.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        } else {
            this.binding = new RootLayoutBinding(rootView, rootView, textView);
            RootLayoutBinding rootLayoutBinding = this.binding;
            return new KilometerViewHolder(rootLayoutBinding);
        }
    }

    @Override
    public int getItemCount() {
        return this.kilometers.size();
    }

    @Override
    public void onBindViewHolder(@NotNull KilometerAdapter.KilometerViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.rangeText);
        StringBuilder sb = new StringBuilder();
        // Example: a value of 5000 is shown as "5000 KM".
        sb.append(this.kilometers.get(position).intValue());
        sb.append(" KM");
        textView.setText(sb.toString());
        holder.itemView.findViewById(R.id.rangeText).setOnClickListener(v -> {
            // The tapped row becomes the selected one, and its value goes to clickListener.
            this.selectedPosition = position;
            // Rebinding every row clears the highlight on the row that was selected before; the
            // position used is the one captured when this row was bound.
            notifyDataSetChanged();
            this.clickListener.invoke(this.kilometers.get(position));
        });
        // The selected row gets the range_selected_view background and colorPrimary text, then
        // returns early; every other row falls through to the unselected style, so a reused holder
        // is always restyled.
        if (this.selectedPosition == position) {
            ConstraintLayout parentNestedView = (ConstraintLayout) view.findViewById(R.id.parentNestedView);
            parentNestedView.setBackgroundResource(R.drawable.range_selected_view);
            TextView rangeText = (TextView) view.findViewById(R.id.rangeText);
            rangeText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            return;
        }
        ConstraintLayout parentNestedView2 = (ConstraintLayout) view.findViewById(R.id.parentNestedView);
        parentNestedView2.setBackgroundResource(R.drawable.range_unselected_view);
        TextView rangeText2 = (TextView) view.findViewById(R.id.rangeText);
        rangeText2.setTextColor(ContextCompat.getColor(this.context, R.color.light_grey));
    }

    public static final class KilometerViewHolder extends RecyclerView.ViewHolder {
        public KilometerViewHolder(@NotNull RootLayoutBinding binding) {
            super(binding.rootView);
        }
    }
}
