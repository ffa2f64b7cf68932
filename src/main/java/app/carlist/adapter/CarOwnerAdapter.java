/*
 * Shows owner-count options as tappable text rows, one per NumberOfOwnerResponse, styled as
 * selected or not from its getSelected flag. Rows come from the rv_car_owner layout, and each bind
 * attaches a SearchClickListener that is given this adapter, the row's position and its holder.
 * Nothing here changes the selection flags, so the look only follows them when rows are bound
 * again.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CarOwnerBinding;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.NumberOfOwnerResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarOwnerAdapter extends RecyclerView.Adapter<CarOwnerAdapter.CarOwnerViewHolder> {
    @Nullable
    public final Context context;
    /**
     * Indexed by adapter position; an empty list yields zero rows.
     */
    public final List<NumberOfOwnerResponse> numberOfOwnerResponse;

    /**
     * Stored but not called in this class; it stays public for code that holds the adapter.
     */
    public Function1<? super String, Unit> clickListener;

    public static final class CarOwnerViewHolder extends RecyclerView.ViewHolder {
        public CarOwnerViewHolder(@NotNull CarOwnerBinding binding) {
            super(binding.getRoot());
        }
    }

    public CarOwnerAdapter(Context context,List<NumberOfOwnerResponse> numberOfOwnerResponse, Function1<? super String, Unit> clickListener) {
        this.context = context;
        this.numberOfOwnerResponse = numberOfOwnerResponse;
        this.clickListener = clickListener;
    }

    @NotNull
    @Override
    public CarOwnerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView attaches the row when it lays it out.
        CarOwnerBinding model = (CarOwnerBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rv_car_owner, parent, false);
        return new CarOwnerViewHolder(model);
    }

    @Override
    public int getItemCount() {
            return this.numberOfOwnerResponse.size();
    }

    @Override
    public void onBindViewHolder(@NotNull CarOwnerViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.tvCarOwner);

            textView.setText(this.numberOfOwnerResponse.get(position).getNumberOfOwner());


        TextView tvCarOwner = view.findViewById(R.id.tvCarOwner);
        // The position is taken at bind time, so after items move the listener still carries the
        // index it was bound with until the row is bound again.
        tvCarOwner.setOnClickListener(new SearchClickListener(this,position,holder));

        // Restyling in both branches is required for reused holders; otherwise an unselected owner
        // row could show the blue background and white text left from a selected one.
        if(this.numberOfOwnerResponse.get(position).getSelected()){
            View view1 = holder.itemView;
            TextView tvCarModelSelected = view1.findViewById(R.id.tvCarOwner);
            tvCarModelSelected.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.oval_blue_background));

            View view2 = holder.itemView;
            TextView tvCarModelSelected1 = view2.findViewById(R.id.tvCarOwner);
            tvCarModelSelected1.setTextColor(ContextCompat.getColor(context, R.color.white));

        }else{
            View view1 = holder.itemView;
            TextView tvCarModelSelected = view1.findViewById(R.id.tvCarOwner);
            tvCarModelSelected.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.oval_gray_background));

            View view2 = holder.itemView;
            TextView tvCarModelSelected1 = view2.findViewById(R.id.tvCarOwner);
            tvCarModelSelected1.setTextColor(ContextCompat.getColor(context, R.color.light_grey));


        }

    }
}
