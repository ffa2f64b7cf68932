package app.cardetail;

import androidx.lifecycle.Observer;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

/**
 * Does the same removal as WishlistRemoveObserver: the delivered response's id goes to
 * removeFromWishList, with no tracking call.
 */
public final class WishlistRemoveTrackObserver<T> implements Observer {

    public final CarDetailScreenFragment fragment;

    public WishlistRemoveTrackObserver(CarDetailScreenFragment carDetailScreenFragment) {
        this.fragment=carDetailScreenFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Acts once, on the car shown when the heart was tapped; a later car (a similar car opened
        // from here) is not added or removed.
        fragment.getHomeViewModel().getSelectedCarDetail().removeObserver(this);
        CarDetailScreenResponse response = (CarDetailScreenResponse)obj;
        this.fragment.deleteWishList(response.getData().get_id());

    }

}
