/*
 * Handles the response to a wish-list add or remove request for one car. It always sends FALSE to
 * the view model's onResult first. Code 1 then updates the view model's local wish list through
 * addWishListDB or removeWishListDB for carId, and passes the response to onSuccess.
 * ApplicationConstant.ERROR_CODE sends FALSE to onResult a second time and passes the message to
 * onFailure. Every other code passes the message to onError.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse;
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel;

public final class WishListCallback implements io.reactivex.functions.Consumer {
    // 0 handles adding to the wish list, any other value handles removal
    public final int mode;
    public final BottomHomeScreenViewModel viewModel;
    /**
     * This id is used only on success, to update the local wish list. Failures leave the local
     * list untouched.
     */
    public final String carId;
    public final kotlin.jvm.functions.Function1 onSuccess;
    public final kotlin.jvm.functions.Function1 onFailure;
    public final kotlin.jvm.functions.Function1 onError;

    public WishListCallback(BottomHomeScreenViewModel viewModel, String carId, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onFailure, kotlin.jvm.functions.Function1 onError, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.carId = carId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onError = onError;
    }

    @Override
    public final void accept(Object value) {
        kotlin.jvm.functions.Function1 onResult;
        // In case 0, every branch of the inner switch returns, so control never falls through into
        // the delete branch below.
        switch (mode) {
            case 0:
                // A value of the wrong class throws ClassCastException before onResult is touched.
                AddWishListResponse addResponse = (AddWishListResponse) value;
                onResult = viewModel.onResult;
                // This FALSE is sent for every code, including success, so it happens before the
                // outcome is known.
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                switch (addResponse.getCode()) {
                    // On this path onResult receives FALSE twice in a row, once above and once
                    // here.
                    case ApplicationConstant.ERROR_CODE:
                        onResult = viewModel.onResult;
                        if (onResult != null) {
                            onResult.invoke(Boolean.FALSE);
                        }
                        if (onFailure != null) {
                            onFailure.invoke(addResponse.getMessage());
                            return;
                        }
                        return;
                    case 1:
                        // The local add runs before onSuccess, so the listener is called after the
                        // view model has been asked to update. For example, mode 0 with code 1
                        // adds carId and then calls onSuccess.
                        viewModel.addWishListDB(carId);
                        if (onSuccess != null) {
                            onSuccess.invoke(addResponse);
                            return;
                        }
                        return;
                    default:
                        // Every code other than 1 and ERROR_CODE ends here, with only the message
                        // passed on.
                        if (onError != null) {
                            onError.invoke(addResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            default:
                // Any mode other than 0, including negative values, expects a
                // DeleteWishListResponse.
                DeleteWishListResponse deleteResponse = (DeleteWishListResponse) value;
                onResult = viewModel.onResult;
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                switch (deleteResponse.getCode()) {
                    case ApplicationConstant.ERROR_CODE:
                        onResult = viewModel.onResult;
                        if (onResult != null) {
                            onResult.invoke(Boolean.FALSE);
                        }
                        if (onFailure != null) {
                            onFailure.invoke(deleteResponse.getMessage());
                            return;
                        }
                        return;
                    case 1:
                        // For example, mode 1 with code 1 removes carId locally and then calls
                        // onSuccess with the full response.
                        viewModel.removeWishListDB(carId);
                        if (onSuccess != null) {
                            onSuccess.invoke(deleteResponse);
                            return;
                        }
                        return;
                    default:
                        if (onError != null) {
                            onError.invoke(deleteResponse.getMessage());
                            return;
                        }
                        return;
                
                }
        }
    }
}
