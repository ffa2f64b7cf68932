/*
 * Returns the given observable with a SellJourneyCallback2, built from the view model and code i,
 * run on each subscription.
 */
package app.cardetail;

import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel;

import app.callbacks.SellJourneyCallback2;

public final class ObservableUtils {
    public static io.reactivex.Observable bindModelHandler(SellJourneyViewModel viewModel, int i, io.reactivex.Observable observable) {
        return observable.doOnSubscribe(new SellJourneyCallback2(viewModel, i));
    }
}
