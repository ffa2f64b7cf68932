/*
 * Handles three sell journey responses as an RxJava Consumer, with caseId choosing the response
 * type: 0 for a VehicleRegistrationResponse, 1 for a CityList, and any other value for a
 * GetCarDealerResponse. Each branch checks the response code: 1 means success,
 * ApplicationConstant.ERROR_CODE sends the message to onWarning, and any other code sends it to
 * onError. On success, registration data is saved and then handed to onSuccess. The city list goes
 * to onSuccess and then to preferences and the view model's city list. The dealer list is sorted
 * by name before onSuccess. Each branch sends FALSE to the view model's onLoading at a different
 * point.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CityList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.GetCarDealerResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationResponse;
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel;

import java.util.List;

public final class SellJourneyDataCallback implements Consumer {

    public final SellJourneyViewModel viewModel;
    public final Function1 onSuccess;
    public final Function1 onWarning;
    public final Function1 onError;
    public final int caseId;

    /**
     * This constructor fixes caseId at 0, so the callback handles vehicle registration responses.
     */
    public SellJourneyDataCallback(SellJourneyViewModel viewModel,
                                   Function1 onSuccess,
                                   Function1 onWarning,
                                   Function1 onError) {
        this.caseId = 0;
        this.viewModel = viewModel;
        this.onSuccess = onSuccess;
        this.onWarning = onWarning;
        this.onError = onError;
    }

    /**
     * Unlike the four-argument constructor, onSuccess comes before the view model here, and caseId
     * is passed explicitly.
     */
    public SellJourneyDataCallback(Function1 onSuccess,
                                   SellJourneyViewModel viewModel,
                                   Function1 onWarning,
                                   Function1 onError,
                                   int caseId) {
        this.caseId = caseId;
        this.onSuccess = onSuccess;
        this.viewModel = viewModel;
        this.onWarning = onWarning;
        this.onError = onError;
    }

    @Override
    public final void accept(Object o) {
        Function1 function1;
        switch (this.caseId) {
            case 0: {
                VehicleRegistrationResponse it = (VehicleRegistrationResponse) o;
                // Case 0 sends FALSE to onLoading before looking at the code, so this happens on
                // success, warning and error alike.
                function1 = this.viewModel.onLoading;
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                int code = it.getCode();
                if (code == 1) {
                    // The registration data is stored before onSuccess is called.
                    this.viewModel.getPreferences().saveVehicleRegistration(it.getData());
                    function1 = this.onSuccess;
                    if (function1 != null) {
                        function1.invoke(it);
                    }
                } else if (code == ApplicationConstant.ERROR_CODE) {
                    function1 = this.onWarning;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                } else {
                    function1 = this.onError;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                }
                return;
            }
            case 1: {
                CityList it = (CityList) o;
                int code = it.getCode();
                if (code == 1) {
                    // In case 1 onSuccess runs before the list is stored, the reverse of case 0.
                    function1 = this.onSuccess;
                    if (function1 != null) {
                        function1.invoke(it);
                    }
                    this.viewModel.getPreferences().saveCityList(it.getData());
                    this.viewModel.getCityList().setValue(it.getData());
                } else if (code == ApplicationConstant.ERROR_CODE) {
                    // Case 1 sends FALSE to onLoading only on the ERROR_CODE path; success and
                    // other codes leave it alone.
                    function1 = this.viewModel.onLoading;
                    if (function1 != null) {
                        function1.invoke(Boolean.FALSE);
                    }
                    function1 = this.onWarning;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                } else {
                    function1 = this.onError;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                }
                return;
            }
            default: {
                GetCarDealerResponse it = (GetCarDealerResponse) o;
                int code = it.getCode();
                if (code == 1) {
                    List result = it.getData().getResult();
                    // A list of zero or one entries is passed on as it is.
                    if (result.size() > 1) {
                        // sortWith sorts the response's own list in place, so the data object's
                        // list is reordered as well.
                        CollectionsKt.sortWith(result, new DealerNameComparator<>());
                    }
                    function1 = this.onSuccess;
                    if (function1 != null) {
                        // onSuccess receives only the dealer list here, not the whole response as
                        // in the other cases.
                        function1.invoke(result);
                    }
                } else if (code == ApplicationConstant.ERROR_CODE) {
                    // As in case 1, FALSE goes to onLoading only for ERROR_CODE.
                    function1 = this.viewModel.onLoading;
                    if (function1 != null) {
                        function1.invoke(Boolean.FALSE);
                    }
                    function1 = this.onWarning;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                } else {
                    function1 = this.onError;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                }
                return;
            }
        }
    }
}
