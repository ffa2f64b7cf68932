/*
 * Handles two taps on a car search row. Mode 0 flips the car's compare flag and reports it to the
 * adapter's wishlistHelper. Mode 1 builds a plain-text share message and opens the system chooser.
 * The constructor decides the mode, the first form giving 0 and the second 1, so argument order
 * alone picks the behavior. Both paths read the adapter's carList at the position captured when
 * the listener was made, and the share path also reads the CarDetailList passed in.
 */
package app.carlist.adapter;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.functions.Function1;
import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarSearchDetailSource;

import java.util.Objects;

/**
 * Click handler of a car search list item: mode 0 toggles the compare state, mode 1 shares the car.
 */
public final class CompareOrShareClickListener implements View.OnClickListener {
    public final int mode;
    public final CarSearchListAdapter adapter;
    public final int position;
    public final CarDetailList carListData;

    public CompareOrShareClickListener(CarSearchListAdapter carSearchListAdapter, int position, CarDetailList carDetailList) {
        this.mode = 0;
        this.adapter = carSearchListAdapter;
        this.position = position;
        this.carListData = carDetailList;
    }

    public CompareOrShareClickListener(CarDetailList carDetailList, CarSearchListAdapter carSearchListAdapter, int position) {
        this.mode = 1;
        this.carListData = carDetailList;
        this.adapter = carSearchListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String currentStage = null;
        switch (mode) {
            case 0: {
                // Example: a car with compared false gives addToCompare true, which is written
                // back to the item and sent to the helper. requireNonNull throws if the item or
                // its flag is null.
                CarDetailList carDetailList = adapter.carList.get(position);
                Boolean compared = carDetailList != null ? carDetailList.get_compared() : null;
                boolean addToCompare = !Objects.requireNonNull(compared);
                CarDetailList carDetailList2 = adapter.carList.get(position);
                if (carDetailList2 != null) {
                    carDetailList2.set_compared(addToCompare);
                }
                CarDetailList carDetailList3 = adapter.carList.get(position);
                if (carDetailList3 != null) {
                    CarSearchDetailSource source = carDetailList3.get_source();
                    if (source != null) {
                        currentStage = source.getCurrent_stage();
                    }
                }
                // The helper receives an empty first argument, the stored position, the whole
                // list, the car id, the new flag and the stage. A null stage throws before the
                // call.
                adapter.wishlistHelper.onCarDetailsReceived("",
                        position,
                        adapter.carList,
                        carListData.get_id(),
                        addToCompare,
                        Objects.requireNonNull(currentStage));
                return;
            }
            default: {
                CarSearchDetailSource carSearchDetailSource = carListData.get_source();
                if (carSearchDetailSource != null) {
                    // A car whose stage is "O", ignoring case, is not shared; only the "Car
                    // already booked" message goes to onBrowseClick.
                    if (kotlin.text.StringsKt.equals(carSearchDetailSource.getCurrent_stage(), "O", true)) {
                        Function1 function1 = adapter.onBrowseClick;
                        if (function1 != null) {
                            function1.invoke("Car already booked");
                        }
                    } else {
                        // onCarClick, when set, receives the name, variant and price before the
                        // share sheet opens.
                        kotlin.jvm.functions.Function3 onCarClick = adapter.onCarClick;
                        if (onCarClick != null) {
                            onCarClick.invoke(carSearchDetailSource.getName(),
                                    carSearchDetailSource.getVariant(),
                                    carSearchDetailSource.getPrice());
                        }
                        StringBuilder shareUrl = new StringBuilder("https://www.usedcars.example/");
                        shareUrl.append("/buy-car/");
                        // The link path and id come from carList at the stored position. A missing
                        // item or source appends the text "null", as StringBuilder does for a null
                        // string.
                        shareUrl.append(adapter.carList.get(position) == null ?
                                null : adapter.carList.get(position).get_source() == null ? null :
                                adapter.carList.get(position).get_source().getDetailUrl());
                        shareUrl.append('/');
                        shareUrl.append(adapter.carList.get(position) == null ? null : adapter.carList.get(position).get_id());

                        String shareCarName = ExtensionsKt.capitalizeWords(carSearchDetailSource.getName());
                        String shareMfYear = String.valueOf(carSearchDetailSource.getMfYear());
                        String shareKmRun = ExtensionsKt.formatAmount(carSearchDetailSource.getKmRun());
                        // getPrice must be numeric text. parseDouble throws NumberFormatException
                        // otherwise and NullPointerException on null, which ends the click before
                        // the chooser opens.
                        double price = Double.parseDouble(carSearchDetailSource.getPrice());
                        String sharePrice = ExtensionsKt.formatAmount(price);

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        // Message layout: the link, a blank line, then name, km run, manufacturing
                        // year and price, each on its own labelled line. The price is prefixed by
                        // the rupee string resource.
                        intent.putExtra("android.intent.extra.TEXT",
                                shareUrl + " \n \nCar Name : " + shareCarName + " \nkm Run : " + shareKmRun + "" +
                                        "\nManufacturing Year : " + shareMfYear + " \nPrice : " + adapter.context.getString(R.string.rupee) + " " + sharePrice);
                        intent.setType("text/plain");
                        // ACTION_SEND with type text/plain offers the message to any app that
                        // accepts plain text. The chooser has no title.
                        Intent createChooser = Intent.createChooser(intent, (CharSequence) null);
                        adapter.context.startActivity(createChooser);
                    }
                }
                return;
            }
        }
    }
}
