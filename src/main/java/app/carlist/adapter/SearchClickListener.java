package app.carlist.adapter;

import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.data_model.NumberOfOwnerResponse;

/**
 * Row click listener shared by several adapters; each constructor fixes which one it serves.
 */
public final class SearchClickListener implements View.OnClickListener {

    private final Object adapter;
    private final Object holder;
    private final int position;

    /**
     * Owner chips: the clicked owner goes to the listener, and only that chip stays selected.
     */
    public SearchClickListener(CarOwnerAdapter adapter, int position, CarOwnerAdapter.CarOwnerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CarOwnerAdapter owners = (CarOwnerAdapter) adapter;
        owners.clickListener.invoke(owners.numberOfOwnerResponse.get(position).getNumberOfOwner());
        int index = 0;
        for (NumberOfOwnerResponse item : owners.numberOfOwnerResponse) {
            item.setSelected(index++ == position);
        }
        owners.notifyDataSetChanged();
    }
}
