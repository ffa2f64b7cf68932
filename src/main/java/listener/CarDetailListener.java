package listener;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList;

import java.util.List;

/**
 * Told about actions on a car row: a row action (book test drive / contact dealer), the compare
 * tick, and the wishlist heart (add or remove).
 */
public interface CarDetailListener {
    void onDetailsListReceived(int code, String status, String message, List<CarDetailList> list, String extra);

    void onCarDetailsReceived(String status, int code, List<CarDetailList> list, String message, boolean RESPONSE_FAIL, String agenda);

    void onDetailsFailed(String status, int code, String message, boolean RESPONSE_FAIL);
}
