package app.cardetail;

import androidx.lifecycle.Observer;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

/**
 * Adds the car to the wishlist and logs only the model wishlist event, without the source-screen
 * events of WishlistAddObserver.
 */
public final class WishlistAddTrackObserver<T> implements Observer {

    public final CarDetailScreenFragment fragment;
    public WishlistAddTrackObserver(CarDetailScreenFragment carDetailScreenFragment) {
        this.fragment=carDetailScreenFragment;
    }
    @Override
    public void onChanged(Object obj) {
        // Acts once, on the car shown when the heart was tapped; a later car (a similar car opened
        // from here) is not added or removed.
        fragment.getHomeViewModel().getSelectedCarDetail().removeObserver(this);
        CarDetailScreenResponse response = (CarDetailScreenResponse)obj;
        this.fragment.addToWishList(response.getData().get_id());

        fragment.getTreasureTracking().logEvent(response.getData().get_source().getModel() + "-wishlist", "SMT-Car-Detail", "ViewDetails_Wishlist");
    }
}
