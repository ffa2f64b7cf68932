/*
 * Lifecycle Observer shared by three fragments. The constructor used fixes a type code, and
 * onChanged casts owner and the new value according to it. For a CarOverView it fills the overview
 * list from a car detail response and records the model name. For a ContactDealerFragment it only
 * reads the received car's id. For a SellCarDetailFormFragment it stores and shows the chosen
 * location and, when the network is available, requests that location's dealers through the view
 * model's RxJava API.
 */
package app.cardetail;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.Overview;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.GetCarDealerRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.GetCarDealerResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarOverView;
import consumer_app.mtvagl.com.marutivalue.view.fragment.ContactDealerFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellCarDetailFormFragment;
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel;

import app.callbacks.SellJourneyCallback;
import app.callbacks.SellJourneyDataCallback;
import app.callbacks.SellJourneyCallback2;

import app.carlist.adapter.OverviewAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public final class FragmentObserver implements Observer {
    /**
     * Set only by the constructors: 0 for CarOverView, 1 for ContactDealerFragment, 2 for
     * SellCarDetailFormFragment. onChanged handles every value other than 0 and 1 as 2.
     */
    public final int type;
    /**
     * Typed as Object so one class can serve all three fragment types. onChanged casts it back
     * according to type.
     */
    public final Object owner;

    public void onChanged(Object value) {
        switch(this.type) {
            case 0: {
                CarOverView fragment = (CarOverView) this.owner;
                // For type 0 the value must be a CarDetailScreenResponse, or this cast throws.
                CarDetailScreenResponse response = (CarDetailScreenResponse) value;
                // Look up the overview list through the fragment's view cache
                Map<Integer, View> cachedViews = fragment.viewCache;
                // On a cache miss the fragment's root view is searched, and a hit is stored in the
                // fragment's own cache for later lookups.
                View found = cachedViews.get(R.id.rvOverview);
                if (found == null) {
                    View rootView = fragment.getView();
                    if (rootView != null) {
                        found = rootView.findViewById(R.id.rvOverview);
                        if (found != null) {
                            cachedViews.put(R.id.rvOverview, found);
                        }
                    }
                }
                RecyclerView recyclerView = (RecyclerView) found;
                // Each change sets a new vertical layout manager and a new adapter, replacing what
                // the previous response showed.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                Context context = recyclerView.getContext();
                List<Overview> overview = response.getExtradata().getOverview();
                recyclerView.setAdapter(new OverviewAdapter(context, overview));
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
                // screenName takes the model from the source part of the response data.
                fragment.screenName = response.getData().get_source().getModel();
                return;
            }
            case 1: {
                // For type 1 the value must be a CarDetailList. Only its id is read, and nothing
                // else changes.
                CarDetailList list = (CarDetailList) value;
                list.get_id();
                return;
            }
            default: {
                SellCarDetailFormFragment fragment = (SellCarDetailFormFragment) this.owner;
                String location = (String) value;
                // The location is stored on the view model first, because the request built below
                // reads it back from there.
                fragment.getSellJourneyViewModel().location = location;
                ((TextInputEditText) fragment.requireView().findViewById(R.id.etLocation)).setText(location);
                FragmentActivity activity = fragment.getActivity();
                // Load the dealers for the chosen location, or report that there is no connection
                if (activity != null && ExtensionsKt.isNetworkAvailable(activity)) {
                    SellJourneyViewModel viewModel = fragment.getSellJourneyViewModel();
                    // String.valueOf turns a null location into the text "null" instead of
                    // throwing.
                    GetCarDealerRequest request = new GetCarDealerRequest(String.valueOf(fragment.getSellJourneyViewModel().location));
                    SellCarDetailFormFragment.DealersLoaded resultHandler = new SellCarDetailFormFragment.DealersLoaded(fragment);
                    SellCarDetailFormFragment.DealersError errorHandler = new SellCarDetailFormFragment.DealersError(fragment);
                    // All three handlers wrap the fragment and are passed to the data callback.
                    // DealersError also receives the message of any stream error.
                    SellCarDetailFormFragment.DealersAlert failureHandler = new SellCarDetailFormFragment.DealersAlert(fragment);
                    CompositeDisposable disposables = viewModel.getCompositeDisposable();
                    // The request runs on the io scheduler and results arrive on the main thread.
                    // SellJourneyCallback2 with code 10 runs when the subscription starts.
                    Observable<GetCarDealerResponse> dealers = viewModel.carApi().getCarDealers(request)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new SellJourneyCallback2(viewModel, 10));
                    SellJourneyCallback errorCallback = new SellJourneyCallback(viewModel, 5);
                    io.reactivex.functions.Consumer emptyConsumer = Functions.emptyConsumer();
                    io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
                    // doOnError passes errors to SellJourneyCallback with code 5 before the
                    // observer's onError sees them. Completion runs SellJourneyCallback2 with code
                    // 11.
                    Observable trackedDealers = dealers.doOnError(errorCallback)
                            .doOnComplete(new SellJourneyCallback2(viewModel, 11));
                    SellJourneyDataCallback onNext = new SellJourneyDataCallback(resultHandler, viewModel, failureHandler, errorHandler, 2);
                    io.reactivex.functions.Consumer<Throwable> onError = throwable -> errorHandler.invoke(throwable.getMessage());
                    // The LambdaObserver arguments are onNext, onError, onComplete and onSubscribe
                    // in that order. The last two are empty here.
                    LambdaObserver observer = new LambdaObserver<>(onNext, onError, emptyAction, emptyConsumer);
                    trackedDealers.subscribe(observer);
                    // The observer is added to the view model's CompositeDisposable, so disposing
                    // that container also cancels this request.
                    disposables.add(observer);
                    return;
                }
                // Reached when there is no activity or no network. The no-internet message appears
                // only if an activity exists.
                FragmentActivity currentActivity = fragment.getActivity();
                if (currentActivity != null) {
                    String message = fragment.getString(R.string.no_internet);
                    ExtensionsKt.showMessage(currentActivity, message);
                }
                return;
            }
        }
    }

    /**
     * Each constructor pairs its owner type with its type code, so the casts in onChanged match
     * the owner.
     */
    public FragmentObserver(CarOverView owner) {
        this.type = 0;
        this.owner = owner;
    }

    public FragmentObserver(ContactDealerFragment owner) {
        this.type = 1;
        this.owner = owner;
    }

    public FragmentObserver(SellCarDetailFormFragment owner) {
        this.type = 2;
        this.owner = owner;
    }
}
