package listener;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList;

import java.util.List;

/**
 * Receives the result of a car list request: an update, a completed load, or a failure.
 */
public interface CarDetailListener {
    void onDetailsListReceived(int code, String status, String message, List<CarDetailList> list, String extra);

    void onCarDetailsReceived(String status, int code, List<CarDetailList> list, String message, boolean RESPONSE_FAIL, String agenda);

    void onDetailsFailed(String status, int code, String message, boolean RESPONSE_FAIL);
}
