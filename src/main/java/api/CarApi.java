/*
 * Declares the app's HTTP endpoints as a Retrofit service, with one method per call, each
 * returning an RxJava Observable of the decoded response body. Each POST method sends its single
 * argument as the request body through @Body, encoded by the Retrofit converter, while the GET
 * methods take no arguments. Retrofit's RxJava adapter makes these Observables cold, so no request
 * goes out until subscription and each new subscription sends the request again. The paths have no
 * leading slash, so Retrofit appends them to the path of the base URL, which must end in a slash.
 */
package api;

import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AppConfigResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterInput;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveOTPRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveOTPResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenInput;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarModelDetailRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityListOutLookLocator;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityListRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ConfigData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerOTPRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerOTPResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsOtpRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsOtpResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.GetSocialInputRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.HomeScreenBannerRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginInputRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpInputRRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.OutletLocatorRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.OutletLocatorResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentTopRatedRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarTypeInput;
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarTypeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.StateList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.GetPinCodeRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.GetPinCodeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarSellFormRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarSellFormResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.GetCarDealerRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.GetCarDealerResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.OtpVerificationOnSellRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.OtpVerificationOnSellResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationRequest;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * Some response types are shared: sendOtpForLogin and getSocialUser both yield LoginResponse, and
 * getCarAggsCount and searchCars both yield ApplyCarFilterResponse, so a change to either model
 * class affects both calls. The two city lists differ: DashbordAPI/GetCityList is a bodyless GET
 * returning CityList, while DealerApi/GetCityList is a POST taking a CityListRequest and returning
 * CityListOutLookLocator. A new method needs an HTTP-method annotation and, if it sends a body, a
 * type the converter can serialize; its return type must stay Observable for Retrofit's RxJava
 * call adapter to handle it.
 */
public interface CarApi {

    //Get AppConfig url
    @POST("DashbordAPI/GetAppConfig")
    Observable<AppConfigResponse> getAppConfig(@retrofit2.http.Body ConfigData input);

    //Send Otp Url
    @POST("MyAccount/SendOTPForLogin")
    Observable<LoginResponse> sendOtpForLogin(@retrofit2.http.Body LoginInputRequest inputRequest);

    //Car Model detail Url
    @GET("DashbordAPI/GetELModel")
    Observable<CarModelDetailRequest> getElModel();

    //Post otp Url
    @POST("MyAccount/OTPLogin")
    Observable<OtpResponse> loginWithOtp(@retrofit2.http.Body OtpInputRRequest inputRequest);

    //Get Social Login Url
    @POST("MyAccount/GetSocialUser")
    Observable<LoginResponse> getSocialUser(@retrofit2.http.Body GetSocialInputRequest inputRequest);

    //Get Banner Budget Body Type Url
    @GET("DashbordAPI/GetBannerBudgetBodyType")
    Observable<HomeScreenBannerRequest> getBannerBudgetBodyType();

    //Get Recent Top Rated Car Type Url
    @POST("DashbordAPI/GetRecentTopratedDataList")
    Observable<TopRatedCarRequest> getRecentTopRated(@retrofit2.http.Body RecentTopRatedRequest recentTopRatedRequest);

    //Get Car Aggregations count Url
    @GET("CarSearchApi/CarAggsCount")
    Observable<ApplyCarFilterResponse> getCarAggsCount();

    //Get Car detail Url
    @POST("CarSearchApi/CarDetailPage")
    Observable<CarDetailScreenResponse> getCarDetailPage(@retrofit2.http.Body CarDetailScreenInput carDetailScreenInput);

    //Similar Car Type Url
    @POST("CarSearchApi/GetViewSimilarCar")
    Observable<SimilarCarTypeResponse> getSimilarCars(@retrofit2.http.Body SimilarCarTypeInput similarCarTypeInput);

    //Apply Car Filter Url
    @POST("CarSearchApi/CarSearchHitsNewVOne")
    Observable<ApplyCarFilterResponse> searchCars(@retrofit2.http.Body ApplyCarFilterInput inputRequest);

    //Add Car WishList Url
    @POST("CarSearchApi/AddWishListItem")
    Observable<AddWishListResponse> addWishListItem(@retrofit2.http.Body AddWishListRequest addWishListRequest);

    //Delete Car WishList Url
    @POST("CarSearchApi/DeleteWishListItem")
    Observable<DeleteWishListResponse> deleteWishListItem(@retrofit2.http.Body DeleteWishListRequest deleteWishListRequest);

    //Book a Test Drive Url
    @POST("BookATestDriveApi/BookATestDriveForm")
    Observable<BookTestDriveResponse> bookTestDriveForm(@retrofit2.http.Body BookTestDriveRequest testDriveRequest);

    //Verify Test Drive OTP Url
    @POST("BookATestDriveApi/VerifyOTPBookTestDriveForm")
    Observable<BookTestDriveOTPResponse> verifyBookTestDriveOtp(@retrofit2.http.Body BookTestDriveOTPRequest testDriveOTPRequest);

    //Get state List Url
    @GET("DealerApi/GetStateList")
    Observable<StateList> getStateList();

    //Contact Dealer Url
    @POST("BookATestDriveApi/ContactDealerForm")
    Observable<ContactDealerResponse> contactDealer(@retrofit2.http.Body ContactDealerRequest contactDealerRequest);

    //Verify Contact Dealer Url
    @POST("BookATestDriveApi/VerifyOTPContactDealerForm")
    Observable<ContactDealerOTPResponse> verifyContactDealerOtp(@retrofit2.http.Body ContactDealerOTPRequest contactDealerOTPRequest);

    //Get outlet City list Url
    @POST("DealerApi/GetCityList")
    Observable<CityListOutLookLocator> getOutletCityList(@retrofit2.http.Body CityListRequest request);

    //Get Showroom Dealer list Url
    @POST("DealerApi/ShowroomDealerList")
    Observable<OutletLocatorResponse> getShowroomDealerList(@retrofit2.http.Body OutletLocatorRequest request);

    //Get city list
    @GET("DashbordAPI/GetCityList")
    Observable<CityList> getCityList();

    //Get Car Dealers for selling a Car
    @POST("Form/GetCarDealers")
    Observable<GetCarDealerResponse> getCarDealers(@retrofit2.http.Body GetCarDealerRequest getCarDealerRequest);

    //Vehicle Registration no
    @POST("Form/VechicleRegistrationNo")
    Observable<VehicleRegistrationResponse> registerVehicleNumber(@retrofit2.http.Body VehicleRegistrationRequest getCarDealerRequest);

    //Verify OTP on Selling a Car
    @POST("Form/OTPVerificationOnSell")
    Observable<OtpVerificationOnSellResponse> verifyOtpOnSell(@retrofit2.http.Body OtpVerificationOnSellRequest otpVerificationOnSellRequest);

    //Resend OTP
    @POST("Form/ResendOTP")
    Observable<ResendOtpResponse> resendOtp(@retrofit2.http.Body ResendOtpRequest resendOtpRequest);

    //Submit Contact US Form
    @POST("Form/ContactUsForms")
    Observable<ContactUsResponse> submitContactUs(@retrofit2.http.Body ContactUsRequest contactUsRequest);

    //Submit Contact US OTP Verification
    @POST("Form/ContactUsVerifyOTP")
    Observable<ContactUsOtpResponse> verifyContactUsOtp(@retrofit2.http.Body ContactUsOtpRequest contactUsOtpRequest);

    //Submit Feedback Form
    @POST("Form/FeedbackForms")
    Observable<FeedbackFormResponse> submitFeedbackForm(@retrofit2.http.Body FeedbackFormRequest feedbackFormRequest);

    //Submit Feedback Form OTP
    @POST("Form/FeedbackVerifyOTP")
    Observable<FeedbackFormOTPResponse> submitFeedbackOtp(@retrofit2.http.Body FeedbackFormOTPRequest feedbackFormOtpRequest);

    //Submit Car Sell Form
    @POST("Form/CarSellForms")
    Observable<CarSellFormResponse> submitCarSellForm(@retrofit2.http.Body CarSellFormRequest carSellFormRequest);

    //Update User Profile
    @POST("MyAccount/UpdateUserProfile")
    Observable<UpdateUserProfileResponse> updateUserProfile(@retrofit2.http.Body UpdateUserProfileRequest updateUserProfileRequest);

    //Get City and State for a pincode
    @POST("MyAccount/GetCityState")
    Observable<GetPinCodeResponse> getCityState(@retrofit2.http.Body GetPinCodeRequest verificationRequest);

    //Edit User Profile
    @POST("MyAccount/EditProfile")
    Observable<EditProfileResponse> editProfile(@retrofit2.http.Body EditProfileRequest inputRequest);
}
