/*
 * Handles taps on the action buttons of one car search row. The fixed mode picks one of three
 * actions: a wishlist toggle, a test-drive request or a dealer-contact request. The row's adapter
 * supplies the shared state it uses: its carList, its showCompareBox flag, its onBrowseClick
 * message callback and the wishlistHelper that receives each request. Each listener is tied to one
 * row holder, one CarDetailList and the position captured when it was built.
 */
package app.carlist.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarSearchDetailSource;

import java.util.Objects;

/**
 * Click handler of a car search list item: mode 0 toggles the wishlist,
 * mode 1 books a test drive, any other mode contacts the dealer.
 */
public final class CarActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CarSearchListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final CarDetailList carListData;
    /**
     * Position given at construction. The test-drive and dealer paths read the stage from
     * adapter.carList at this index. The index they send to the helper comes from the holder at
     * click time instead.
     */
    public final int position;

    public CarActionClickListener(CarSearchListAdapter carSearchListAdapter, RecyclerView.ViewHolder viewHolder, CarDetailList carDetailList, int position, int mode) {
        this.mode = mode;
        this.adapter = carSearchListAdapter;
        this.holder = viewHolder;
        this.carListData = carDetailList;
        this.position = position;
    }

    /**
     * Shorter form that always selects mode 0, the wishlist path.
     */
    public CarActionClickListener(CarDetailList carDetailList, CarSearchListAdapter carSearchListAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.mode = 0;
        this.carListData = carDetailList;
        this.adapter = carSearchListAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // With no source the wishlist branch does nothing, not even a message.
                CarSearchDetailSource carSearchDetailSource = (this.carListData.get_source() == null ? null : (CarSearchDetailSource) this.carListData.get_source());
                if (carSearchDetailSource != null) {
                    CarSearchListAdapter carSearchListAdapter = this.adapter;
                    // Stage "O", matched ignoring case, blocks the toggle. It only sends "Car
                    // already booked" through onBrowseClick, if that callback is set.
                    boolean pIsBooked = kotlin.text.StringsKt.equals(carSearchDetailSource.getCurrent_stage(), "O", true);
                    Function1 function1 = carSearchListAdapter.onBrowseClick;
                    if (pIsBooked) {
                        if (function1 != null) {
                            function1.invoke("Car already booked");
                            return;
                        }
                        return;
                    } else if (carSearchListAdapter.showCompareBox) {
                        boolean wishlist = this.carListData.getWishlist();
                        AppCompatImageView appCompatImageView = this.holder.itemView.findViewById(R.id.tvWishList);
                        // Example: wishlist false shows add_wishlist, stores true and reports true
                        // to the helper under the tag "carList". Wishlist true shows ic_likee,
                        // stores false and reports false. Icon and flag change before the helper
                        // call, so the row shows the new state at once.
                        if (!wishlist) {
                            appCompatImageView.setImageResource(R.drawable.add_wishlist);
                            this.carListData.setWishlist(true);
                            carSearchListAdapter.wishlistHelper.onDetailsFailed("carList", this.position, this.carListData.get_id(), true);
                            return;
                        }
                        appCompatImageView.setImageResource(R.drawable.ic_likee);
                        this.carListData.setWishlist(false);
                        carSearchListAdapter.wishlistHelper.onDetailsFailed("carList", this.position, this.carListData.get_id(), false);
                        return;
                    } else {
                        Function1 function12 = carSearchListAdapter.onBrowseClick;
                        if (function12 != null) {
                            String string = carSearchListAdapter.context.getString(R.string.please_login);
                            function12.invoke(string);
                        }
                    }
                }
                return;
            }
            case 1: {
                // getAdapterPosition gives the row's index at click time, which can differ from
                // the stored position if the list has shifted since binding.
                int adapterPosition = this.holder.getAdapterPosition();
                String currentStage = null;
                CarDetailList carDetailList = this.adapter.carList.get(this.position);
                if (carDetailList != null) {
                    CarSearchDetailSource source = carDetailList.get_source();
                    if (source != null) {
                        currentStage = source.getCurrent_stage();
                    }
                }
                this.adapter.wishlistHelper.onDetailsListReceived(adapterPosition, "bookTestDrive", this.carListData.get_id(),
                        this.adapter.carList, Objects.requireNonNull(currentStage));
                return;
            }
            default: {
                int adapterPosition = this.holder.getAdapterPosition();
                String currentStage = null;
                CarDetailList carDetailList = this.adapter.carList.get(this.position);
                if (carDetailList != null) {
                    CarSearchDetailSource source = carDetailList.get_source();
                    if (source != null) {
                        currentStage = source.getCurrent_stage();
                    }
                }
                // Same lookup as the test-drive case; only the tag "contactDealer" differs.
                this.adapter.wishlistHelper.onDetailsListReceived(adapterPosition, "contactDealer", this.carListData.get_id(),
                        this.adapter.carList, Objects.requireNonNull(currentStage));
                return;
            }
        }
    }
}
