/*
 * Shows mileage options as tappable text rows, each bound to one NumberOfKmResponse whose
 * getSelected flag chooses between a highlighted and a plain look. RecyclerView builds holders
 * from the rv_car_model layout in onCreateViewHolder and fills them in onBindViewHolder, where a
 * ClickHandler built with this adapter and the holder is attached to the row's text. Selection
 * lives in the response objects, so a changed flag only shows once the row is bound again.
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

import app.databinding.CarModelBinding;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.utils.ClickHandler;
import consumer_app.mtvagl.com.marutivalue.view.data_model.NumberOfKmResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.CarModelViewHolder> {

    @Nullable
    public final Context context;
    /**
     * Read by position on every bind; its size is the row count, so an empty list shows no rows.
     */
    public final List<NumberOfKmResponse> numberOfKmResponse;

    /**
     * This class never invokes it; it is kept public so code holding the adapter can reach it.
     */
    public Function1<? super String, Unit> clickListener;

    public static final class CarModelViewHolder extends RecyclerView.ViewHolder {
        public CarModelViewHolder(@NotNull CarModelBinding binding) {
            super(binding.getRoot());
        }
    }

    public CarModelAdapter(Context context, List<NumberOfKmResponse> numberOfKmResponse, Function1<? super String, Unit> clickListener) {
        this.context = context;
        this.numberOfKmResponse = numberOfKmResponse;
        this.clickListener = clickListener;
    }

    @NotNull
    @Override
    public CarModelViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        CarModelBinding model = (CarModelBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.rv_car_model, parent, false);
        return new CarModelViewHolder(model);
    }

    @Override
    public int getItemCount() {
            return this.numberOfKmResponse.size();

    }

    @Override
    public void onBindViewHolder(@NotNull CarModelViewHolder holder, int position) {
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.tvCarModel);

            textView.setText(this.numberOfKmResponse.get(position).getNumberOfKm());


        TextView tvCarModel = view.findViewById(R.id.tvCarModel);
        // A fresh listener is set on every bind, so a reused row never keeps the handler of the
        // item it showed before.
        tvCarModel.setOnClickListener(new ClickHandler(this,holder));

        // Both branches set background and text colour because holders are reused: without the
        // else branch, a row scrolled into view could keep the blue look of an earlier selected
        // item. The context resolves the drawables and colours here.
        if(this.numberOfKmResponse.get(position).getSelected()){
            View view1 = holder.itemView;
            TextView tvCarModelSelected = view1.findViewById(R.id.tvCarModel);
            tvCarModelSelected.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.oval_blue_background));

            View view2 = holder.itemView;
            TextView tvCarModelSelected1 = view2.findViewById(R.id.tvCarModel);
            tvCarModelSelected1.setTextColor(ContextCompat.getColor(context, R.color.white));

        }else{
            View view1 = holder.itemView;
            TextView tvCarModelSelected = view1.findViewById(R.id.tvCarModel);
            tvCarModelSelected.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.oval_gray_background));

            View view2 = holder.itemView;
            TextView tvCarModelSelected1 = view2.findViewById(R.id.tvCarModel);
            tvCarModelSelected1.setTextColor(ContextCompat.getColor(context, R.color.light_grey));


        }

    }
}
