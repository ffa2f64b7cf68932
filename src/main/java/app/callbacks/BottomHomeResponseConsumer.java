/*
 * Routes RxJava results for home-screen requests to caller-supplied callbacks: kind picks the
 * response type, and each handler branches on the response code. Code 1 goes to onSuccess,
 * ApplicationConstant.ERROR_CODE to onSessionExpired, and anything else to onError, each skipped
 * when its callback is null. Most handlers first send false to the view model's onResult; the
 * app-config handler does so only on ERROR_CODE. Two handlers also store part of a successful
 * response through the view model's app preference.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import io.reactivex.functions.Consumer;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AppConfig;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AppConfigResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarModelDetailRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.HomeScreenBannerRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarTypeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarRequest;
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BottomHomeResponseConsumer
    implements Consumer {

  // selects which response type this instance handles
  public final int kind;

  /**
   * Receives the response message for codes other than 1 and ERROR_CODE; when null, that message
   * is dropped.
   */
  public final Function1 onError;

  /**
   * Receives the message when the code equals ERROR_CODE; when null, only onResult hears about
   * that case.
   */
  public final Function1 onSessionExpired;

  /**
   * Receives the payload for code 1: the AppConfig data for kind 0, the whole response object for
   * every other kind.
   */
  public final Function1 onSuccess;

  public final BottomHomeScreenViewModel viewModel;

  /**
   * kind 0 AppConfigResponse, 1 CarDetailScreenResponse, 2 HomeScreenBannerRequest, 3
   * TopRatedCarRequest, 4 CarModelDetailRequest, any other value SimilarCarTypeResponse.
   */
  public BottomHomeResponseConsumer(BottomHomeScreenViewModel viewModel, Function1 onSuccess, Function1 onSessionExpired, Function1 onError, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.onSuccess = onSuccess;
    this.onSessionExpired = onSessionExpired;
    this.onError = onError;
  }

  /**
   * Fixes kind at 0, so this instance handles AppConfigResponse.
   */
  public BottomHomeResponseConsumer(Function1 onSuccess, BottomHomeScreenViewModel viewModel, Function1 onSessionExpired, Function1 onError) {
    this.kind = 0;
    this.onSuccess = onSuccess;
    this.viewModel = viewModel;
    this.onSessionExpired = onSessionExpired;
    this.onError = onError;
  }

  @Override
  public final void accept(Object obj) {
    // The object's type must match kind, since each branch casts before any callback runs.
    switch ((kind)) {
      case (3): accept((TopRatedCarRequest) obj); return;
      case (2): accept((HomeScreenBannerRequest) obj); return;
      case (1): accept((CarDetailScreenResponse) obj); return;
      case (4): accept((CarModelDetailRequest) obj); return;
      case (0): accept((AppConfigResponse) obj); return;
      default: accept((SimilarCarTypeResponse) obj); return;
    }
  }

  /**
   * Leaves onResult untouched on code 1 and on plain errors; only the ERROR_CODE branch sends it
   * false.
   */
  private void accept(AppConfigResponse appConfigResponse) {
    int code = appConfigResponse.getCode();
    if ((code == 1)) {
      if ((onSuccess != null)) {
        AppConfig data = appConfigResponse.getData();
        // A null data field throws here, but only when onSuccess is set, since the check sits
        // inside that branch.
        Intrinsics.checkNotNull(data);
        onSuccess.invoke(data);
      }
    } else if ((code == ApplicationConstant.ERROR_CODE)) {
      Function1 onResult = viewModel.onResult;
      if ((onResult != null)) {
        onResult.invoke(Boolean.valueOf(false));
      }
      if ((onSessionExpired != null)) {
        String message = appConfigResponse.getMessage();
        Intrinsics.checkNotNull(message);
        onSessionExpired.invoke(message);
      }
    } else {
      // A null message is not forwarded, so onError is skipped in that case.
      String message = appConfigResponse.getMessage();
      if ((message != null) && (onError != null)) {
        onError.invoke(message);
      }
    }
  }

  private void accept(TopRatedCarRequest topRatedCarRequest) {
    // Sends false up front for every code, so the ERROR_CODE branch below sends it a second time.
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(false));
    }
    int code = topRatedCarRequest.getCode();
    if ((code == 1)) {
      // The recently added list is saved before onSuccess runs, and is saved even when onSuccess
      // is null.
      viewModel.getAppPreference().saveRecentlyAddedCarList(topRatedCarRequest.getData().getRecentlyaddedList());
      if ((onSuccess != null)) {
        onSuccess.invoke(topRatedCarRequest);
      }
    } else if ((code == ApplicationConstant.ERROR_CODE)) {
      Function1 onResultAgain = viewModel.onResult;
      if ((onResultAgain != null)) {
        onResultAgain.invoke(Boolean.valueOf(false));
      }
      if ((onSessionExpired != null)) {
        onSessionExpired.invoke(topRatedCarRequest.getMessage());
      }
    } else if ((onError != null)) {
      // Unlike the app-config handler, the message is passed on without a null check.
      onError.invoke(topRatedCarRequest.getMessage());
    }
  }

  private void accept(HomeScreenBannerRequest homeScreenBannerRequest) {
    // Here the ERROR_CODE branch sends no second false; this up-front call is the only one.
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(false));
    }
    int code = homeScreenBannerRequest.getCode();
    if ((code == 1)) {
      if ((onSuccess != null)) {
        onSuccess.invoke(homeScreenBannerRequest);
      }
    } else if ((code == ApplicationConstant.ERROR_CODE)) {
      if ((onSessionExpired != null)) {
        onSessionExpired.invoke(homeScreenBannerRequest.getMessage());
      }
    } else if ((onError != null)) {
      onError.invoke(homeScreenBannerRequest.getMessage());
    }
  }

  private void accept(CarDetailScreenResponse carDetailScreenResponse) {
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(false));
    }
    int code = carDetailScreenResponse.getCode();
    if ((code == 1)) {
      if ((onSuccess != null)) {
        onSuccess.invoke(carDetailScreenResponse);
      }
    } else if ((code == ApplicationConstant.ERROR_CODE)) {
      // Repeats the false already sent at the top of this method.
      Function1 onResultAgain = viewModel.onResult;
      if ((onResultAgain != null)) {
        onResultAgain.invoke(Boolean.valueOf(false));
      }
      if ((onSessionExpired != null)) {
        onSessionExpired.invoke(carDetailScreenResponse.getMessage());
      }
    } else if ((onError != null)) {
      onError.invoke(carDetailScreenResponse.getMessage());
    }
  }

  private void accept(CarModelDetailRequest carModelDetailRequest) {
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(false));
    }
    int code = carModelDetailRequest.getCode();
    if ((code == 1)) {
      if ((onSuccess != null)) {
        onSuccess.invoke(carModelDetailRequest);
      }
      // Saving follows onSuccess, so onSuccess runs before preferences hold the new model buckets,
      // and the save happens even when onSuccess is null.
      viewModel.getAppPreference().saveCarModelList(carModelDetailRequest.getData().getAggregations().getCar_Models().getBuckets());
    } else if ((code == ApplicationConstant.ERROR_CODE)) {
      Function1 onResultAgain = viewModel.onResult;
      if ((onResultAgain != null)) {
        onResultAgain.invoke(Boolean.valueOf(false));
      }
      if ((onSessionExpired != null)) {
        onSessionExpired.invoke(carModelDetailRequest.getMessage());
      }
    } else if ((onError != null)) {
      onError.invoke(carModelDetailRequest.getMessage());
    }
  }

  private void accept(SimilarCarTypeResponse similarCarTypeResponse) {
    // Like the banner handler, sends false once and does not repeat it on ERROR_CODE.
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(false));
    }
    int code = similarCarTypeResponse.getCode();
    if ((code == 1)) {
      if ((onSuccess != null)) {
        onSuccess.invoke(similarCarTypeResponse);
      }
    } else if ((code == ApplicationConstant.ERROR_CODE)) {
      if ((onSessionExpired != null)) {
        onSessionExpired.invoke(similarCarTypeResponse.getMessage());
      }
    } else if ((onError != null)) {
      onError.invoke(similarCarTypeResponse.getMessage());
    }
  }
}
