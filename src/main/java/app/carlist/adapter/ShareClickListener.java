/*
 * Opens the system share sheet for a car from any of six list adapters. Each constructor records a
 * mode and its data, and onClick switches on that mode to build a plain-text ACTION_SEND intent
 * holding a link, car name, kilometres, year and price, then starts a chooser from the owning
 * adapter's context. Modes 0, 1, 4 and 5 receive the finished link, keeping the adapter in primary
 * and the price in secondary. Modes 2 and 3 keep the car item and its adapter and build the link
 * from the item when tapped. Modes 1, 2, 3 and 5 tell an adapter callback the car name before the
 * chooser opens, while modes 0 and 4 call none.
 */
package app.carlist.adapter;

import android.content.Intent;
import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentlyAddedCarList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarListData;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
    // Selects which owner type this listener was built for and how the texts are laid out
    public final int mode;
    /**
     * Holds the owning adapter in modes 0, 1, 4 and 5, and the car item, a RecentlyAddedCarList or
     * SimilarCarListData, in modes 2 and 3.
     */
    public final Object primary;
    /**
     * Holds the price string in modes 0, 1, 4 and 5, and the owning adapter in modes 2 and 3;
     * onClick casts it to match the mode.
     */
    public final Object secondary;
    /**
     * The share link in adapter modes and the car name in item modes; the next three texts shift
     * the same way, holding name, km and year in adapter modes but km, year and price in item
     * modes.
     */
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                OnlineBookingAdapter adapter = (OnlineBookingAdapter) primary;
                String shareDetail = firstText;
                String carName = secondText;
                String km = thirdText;
                String manufacturingYear = fourthText;
                String priceToShow = (String) secondary;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The text is the link followed by one line each for Car Name, km Run,
                // Manufacturing Year and Price; a car named Swift, for example, gives the line Car
                // Name : Swift.
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareDetail + " \nCar Name : " + carName + " \nkm Run : " + km + "\nManufacturing Year : " + manufacturingYear + " \nPrice : " + priceToShow);
                shareIntent.setType("text/plain");
                // The chooser gets a null title, and the activity is started from the adapter's
                // context rather than from the clicked view's.
                adapter.context.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
            case 1: {
                CarListAdapter adapter = (CarListAdapter) primary;
                String shareDetail = firstText;
                String carName = secondText;
                String km = thirdText;
                String manufacturingYear = fourthText;
                String priceToShow = (String) secondary;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareDetail + " \nCar Name : " + carName + " \nkm Run : " + km + "\nManufacturing Year : " + manufacturingYear + " \nPrice : " + priceToShow);
                shareIntent.setType("text/plain");
                // A null car name throws NullPointerException here, before the adapter callback
                // runs and before any share sheet opens.
                Objects.requireNonNull(carName);
                // CarListAdapter's onShareClick hears the car name first; the chooser opens only
                // after the callback returns.
                adapter.onShareClick.invoke(carName);
                adapter.context.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
            case 2: {
                RecentlyAddedCarList carListData = (RecentlyAddedCarList) primary;
                RecentlyAddedCarAdapter adapter = (RecentlyAddedCarAdapter) secondary;
                String carName = firstText;
                String km = secondText;
                String manufacturingYear = thirdText;
                String priceToShow = fourthText;
                // Unlike the adapter modes, the link is built at tap time from the item's current
                // detailUrl and id, in the same form OnlineBookingAdapter uses.
                String shareUrl = "https://www.usedcars.example//buy-car/" + carListData.get_source().getDetailUrl() + "/"
                        + carListData.get_id();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl + " \nCar Name : " + carName + " \nkm Run : " + km + "\nManufacturing Year : " + manufacturingYear + " \nPrice : " + priceToShow);
                shareIntent.setType("text/plain");
                Objects.requireNonNull(carName);
                // The share callback of this adapter is onWishListClick (share tracking);
                // onShareClick is its login-message callback.
                adapter.onWishListClick.invoke(carName);
                adapter.context.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
            case 5: {
                TopRatedCarAdapter adapter = (TopRatedCarAdapter) primary;
                String shareDetail = firstText;
                String carName = secondText;
                String km = thirdText;
                String manufacturingYear = fourthText;
                String priceToShow = (String) secondary;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareDetail + " \nCar Name : " + carName + " \nkm Run : " + km + "\nManufacturing Year : " + manufacturingYear + " \nPrice : " + priceToShow);
                shareIntent.setType("text/plain");
                Objects.requireNonNull(carName);
                adapter.onCarIdClick.invoke(carName);
                adapter.context.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
            // Works like mode 2 for similar cars, except that the callback told the car name is
            // the adapter's onShareClick.
            case 3: {
                SimilarCarListData carListData = (SimilarCarListData) primary;
                SimilarCarsAdapter adapter = (SimilarCarsAdapter) secondary;
                String carName = firstText;
                String km = secondText;
                String manufacturingYear = thirdText;
                String priceToShow = fourthText;
                String shareUrl = "https://www.usedcars.example//buy-car/" + carListData.get_source().getDetailUrl() + "/"
                        + carListData.get_id();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl + " \nCar Name : " + carName + " \nkm Run : " + km + "\nManufacturing Year : " + manufacturingYear + " \nPrice : " + priceToShow);
                shareIntent.setType("text/plain");
                Objects.requireNonNull(carName);
                adapter.onShareClick.invoke(carName);
                adapter.context.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
            // Reached for mode 4 (RecentCarAdapter) and for any other value.
            default: {
                // Casts primary to RecentCarAdapter, so any mode value without its own case must
                // have come from the RecentCarAdapter constructor.
                RecentCarAdapter adapter = (RecentCarAdapter) primary;
                String shareDetail = firstText;
                String carName = secondText;
                String km = thirdText;
                String manufacturingYear = fourthText;
                String priceToShow = (String) secondary;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareDetail + " \nCar Name : " + carName + " \nkm Run : " + km + "\nManufacturing Year : " + manufacturingYear + " \nPrice : " + priceToShow);
                shareIntent.setType("text/plain");
                adapter.context.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
        }
    }

    /**
     * Item-mode constructors store the text arguments in call order, so firstText through
     * fourthText are name, km, year and price.
     */
    public ShareClickListener(RecentlyAddedCarList carListData, RecentlyAddedCarAdapter adapter, String carName,
                              String km, String manufacturingYear, String priceToShow) {
        this.mode = 2;
        this.primary = carListData;
        this.secondary = adapter;
        this.firstText = carName;
        this.secondText = km;
        this.thirdText = manufacturingYear;
        this.fourthText = priceToShow;
    }

    public ShareClickListener(SimilarCarListData carListData, SimilarCarsAdapter adapter, String carName,
                              String km, String manufacturingYear, String priceToShow) {
        this.mode = 3;
        this.primary = carListData;
        this.secondary = adapter;
        this.firstText = carName;
        this.secondText = km;
        this.thirdText = manufacturingYear;
        this.fourthText = priceToShow;
    }

    /**
     * Adapter-mode constructors move the last argument, the price, into secondary and put the
     * other texts into the four text fields, starting with the share link.
     */
    public ShareClickListener(OnlineBookingAdapter adapter, String shareDetail, String carName, String km,
                              String manufacturingYear, String priceToShow) {
        this.mode = 0;
        this.primary = adapter;
        this.firstText = shareDetail;
        this.secondText = carName;
        this.thirdText = km;
        this.fourthText = manufacturingYear;
        this.secondary = priceToShow;
    }

    public ShareClickListener(RecentCarAdapter adapter, String shareDetail, String carName, String km,
                              String manufacturingYear, String priceToShow) {
        this.mode = 4;
        this.primary = adapter;
        this.firstText = shareDetail;
        this.secondText = carName;
        this.thirdText = km;
        this.fourthText = manufacturingYear;
        this.secondary = priceToShow;
    }

    /**
     * Mode 5: the top-rated carousel; same layout as mode 1, and onCarIdClick is told the car name.
     */
    public ShareClickListener(TopRatedCarAdapter adapter, String shareDetail, String carName, String km,
                              String manufacturingYear, String priceToShow) {
        this.mode = 5;
        this.primary = adapter;
        this.firstText = shareDetail;
        this.secondText = carName;
        this.thirdText = km;
        this.fourthText = manufacturingYear;
        this.secondary = priceToShow;
    }

    public ShareClickListener(CarListAdapter adapter, String shareDetail, String carName, String km,
                              String manufacturingYear, String priceToShow) {
        this.mode = 1;
        this.primary = adapter;
        this.firstText = shareDetail;
        this.secondText = carName;
        this.thirdText = km;
        this.fourthText = manufacturingYear;
        this.secondary = priceToShow;
    }
}
