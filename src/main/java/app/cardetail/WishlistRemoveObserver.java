package app.cardetail;

import androidx.lifecycle.Observer;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

public final class WishlistRemoveObserver<T> implements Observer {

    public final CarDetailScreenFragment fragment;

    public WishlistRemoveObserver(CarDetailScreenFragment carDetailScreenFragment) {
        this.fragment=carDetailScreenFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Acts once, on the car shown when the heart was tapped; a later car (a similar car opened
        // from here) is not added or removed.
        fragment.getHomeViewModel().getSelectedCarDetail().removeObserver(this);
        CarDetailScreenResponse response = (CarDetailScreenResponse)obj;
        // Removes the car using the id from the delivered response. Unlike the add path, nothing
        // is tracked.
        this.fragment.deleteWishList(response.getData().get_id());
    }

}
