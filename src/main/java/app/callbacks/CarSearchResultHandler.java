/*
 * Routes a contact-dealer or test-drive booking response to one of three callbacks by its numeric
 * code. Codes 0 to 3 send the whole response to onSuccess; ApplicationConstant.ERROR_CODE hides
 * progress and passes the message to onMessage; any other code goes to onFailure. Kind 0 reads a
 * ContactDealerResponse and any other kind reads a BookTestDriveResponse. Each callback may be
 * null, and a null callback is skipped.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerResponse;
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import io.reactivex.functions.Consumer;

public final class CarSearchResultHandler implements Consumer {
    public final int kind;
    public final Function1 onSuccess;
    public final CarSearchListViewModel viewModel;
    public final Function1 onMessage;
    public final Function1 onFailure;

    public CarSearchResultHandler(Function1 onSuccess, CarSearchListViewModel carSearchListViewModel, Function1 onMessage, Function1 onFailure, int kind) {
        this.kind = kind;
        this.onSuccess = onSuccess;
        this.viewModel = carSearchListViewModel;
        this.onMessage = onMessage;
        this.onFailure = onFailure;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                ContactDealerResponse response = (ContactDealerResponse) value;
                int code = response.getCode();
                // Codes 0, 1, 2 and 3 are checked first and count as success, so if ERROR_CODE
                // equals one of them the success path wins. For example, code 2 calls onSuccess
                // with the response, and code 5, if it is not ERROR_CODE, calls onFailure.
                if (code != 0 && code != 1 && code != 2 && code != 3) {
                    if (code != ApplicationConstant.ERROR_CODE) {
                        if (this.onFailure != null) {
                            // On the contact-dealer failure path, onFailure receives the
                            // response's status, not its message.
                            this.onFailure.invoke(response.getStatus());
                        }
                    } else {
                        // For ERROR_CODE the progress indicator is hidden first, using an empty
                        // string as its message rather than null, and only then is the server
                        // message handed to onMessage.
                        Function2 onFilterResult = this.viewModel.onFilterResult;
                        if (onFilterResult != null) {
                            onFilterResult.invoke(Boolean.FALSE, "");
                        }
                        if (this.onMessage != null) {
                            this.onMessage.invoke(response.getMessage());
                        }
                    }
                } else if (this.onSuccess != null) {
                    this.onSuccess.invoke(response);
                }
                return;
            }
            default: {
                // Any kind other than 0 is treated as a booking response, and the cast fails for
                // any other type.
                BookTestDriveResponse response = (BookTestDriveResponse) value;
                int code = response.getCode();
                if (code != 0 && code != 1 && code != 2 && code != 3) {
                    if (code != ApplicationConstant.ERROR_CODE) {
                        if (this.onFailure != null) {
                            // Unlike kind 0, the booking failure path passes the message to
                            // onFailure.
                            this.onFailure.invoke(response.getMessage());
                        }
                    } else {
                        Function2 onFilterResult = this.viewModel.onFilterResult;
                        if (onFilterResult != null) {
                            onFilterResult.invoke(Boolean.FALSE, "");
                        }
                        if (this.onMessage != null) {
                            this.onMessage.invoke(response.getMessage());
                        }
                    }
                } else if (this.onSuccess != null) {
                    this.onSuccess.invoke(response);
                }
                return;
            }
        }
    }
}
