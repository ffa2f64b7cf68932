/*
 * On tap, builds a plain-text share message for one car and opens the system chooser, after first
 * passing the car name to the adapter's onShareClick callback.
 */
package app.carlist.adapter;

import android.content.Intent;
import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ShareClickListener2 implements View.OnClickListener {
    public final CarDetail carDetail;
    public final CarListAdapter owner;
    public final String carName;
    public final String km;
    public final long year;
    public final String price;

    public ShareClickListener2(CarDetail carDetail, CarListAdapter owner, String carName, String km, long year, String price) {
        this.carDetail = carDetail;
        this.owner = owner;
        this.carName = carName;
        this.km = km;
        this.year = year;
        this.price = price;
    }

    @Override
    public final void onClick(View view) {
        CarDetail  carDetail = this.carDetail;
        CarListAdapter owner = this.owner;
        String carName = this.carName;
        String km = this.km;
        long year = this.year;
        String price = this.price;
        Intent sendIntent = new Intent();
        // The car's page address is a fixed base, then the source's detailUrl, then the car id.
        String carUrl = "https://www.autodealer.example//buy-car/" + carDetail.get_source().getDetailUrl() + "/" + carDetail.get_id();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Example: carName "Alto", km "20000", year 2019 and price "300000" give the address
        // followed by the lines "Car Name : Alto", "km Run : 20000", "Manufacturing Year : 2019"
        // and "Price : 300000".
        StringBuilder sb = new StringBuilder();
        sb.append(carUrl);
        sb.append(" \nCar Name : ");
        sb.append(carName);
        sb.append(" \nkm Run : ");
        sb.append(km);
        sb.append("\nManufacturing Year : ");
        sb.append(year);
        sb.append(" \nPrice : ");
        sb.append(price);
        sendIntent.putExtra("android.intent.extra.TEXT", sb.toString());
        sendIntent.setType("text/plain");
        Function1 onShareClick = owner.onShareClick;
        // A null carName throws here, so neither the callback nor the chooser runs.
        Objects.requireNonNull(carName);
        onShareClick.invoke(carName);
        // A null title leaves the chooser with the system's default heading.
        Intent shareIntent = Intent.createChooser(sendIntent, (CharSequence) null);
        owner.context.startActivity(shareIntent);
    }
}
