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

import ib.f_2;
import ib.o_2;

import m8.d_2;

/**
 * Each method maps to one endpoint path, resolved against the client's base URL. The paths must
 * match the server character for character, including their spelling and capitalisation. The two
 * "GetCityList" paths are separate endpoints under different prefixes and return different types.
 * getCarAggsCount and searchCars both return ApplyCarFilterResponse.
 */
public interface CarApi {

    //Get AppConfig url
    @o_2("DashbordAPI/GetAppConfig")
    d_2<AppConfigResponse> getAppConfig(@ib.a_2 ConfigData input);

    //Send Otp Url
    @o_2("MyAccount/SendOTPForLogin")
    d_2<LoginResponse> sendOtpForLogin(@ib.a_2 LoginInputRequest inputRequest);

    //Car Model detail Url
    @f_2("DashbordAPI/GetELModel")
    d_2<CarModelDetailRequest> getElModel();

    //Post otp Url
    @o_2("MyAccount/OTPLogin")
    d_2<OtpResponse> loginWithOtp(@ib.a_2 OtpInputRRequest inputRequest);

    //Get Social Login Url
    @o_2("MyAccount/GetSocialUser")
    d_2<LoginResponse> getSocialUser(@ib.a_2 GetSocialInputRequest inputRequest);

    //Get Banner Budget Body Type Url
    @f_2("DashbordAPI/GetBannerBudgetBodyType")
    d_2<HomeScreenBannerRequest> getBannerBudgetBodyType();

    //Get Recent Top Rated Car Type Url
    @o_2("DashbordAPI/GetRecentTopratedDataList")
    d_2<TopRatedCarRequest> getRecentTopRated(@ib.a_2 RecentTopRatedRequest recentTopRatedRequest);

    //Get Car Aggregations count Url
    @f_2("CarSearchApi/CarAggsCount")
    d_2<ApplyCarFilterResponse> getCarAggsCount();

    //Get Car detail Url
    @o_2("CarSearchApi/CarDetailPage")
    d_2<CarDetailScreenResponse> getCarDetailPage(@ib.a_2 CarDetailScreenInput carDetailScreenInput);

    //Similar Car Type Url
    @o_2("CarSearchApi/GetViewSimilarCar")
    d_2<SimilarCarTypeResponse> getSimilarCars(@ib.a_2 SimilarCarTypeInput similarCarTypeInput);

    //Apply Car Filter Url
    @o_2("CarSearchApi/CarSearchHitsNewVOne")
    d_2<ApplyCarFilterResponse> searchCars(@ib.a_2 ApplyCarFilterInput inputRequest);

    //Add Car WishList Url
    @o_2("CarSearchApi/AddWishListItem")
    d_2<AddWishListResponse> addWishListItem(@ib.a_2 AddWishListRequest addWishListRequest);

    //Delete Car WishList Url
    @o_2("CarSearchApi/DeleteWishListItem")
    d_2<DeleteWishListResponse> deleteWishListItem(@ib.a_2 DeleteWishListRequest deleteWishListRequest);

    //Book a Test Drive Url
    @o_2("BookATestDriveApi/BookATestDriveForm")
    d_2<BookTestDriveResponse> bookTestDriveForm(@ib.a_2 BookTestDriveRequest testDriveRequest);

    //Verify Test Drive OTP Url
    @o_2("BookATestDriveApi/VerifyOTPBookTestDriveForm")
    d_2<BookTestDriveOTPResponse> verifyBookTestDriveOtp(@ib.a_2 BookTestDriveOTPRequest testDriveOTPRequest);

    //Get state List Url
    @f_2("DealerApi/GetStateList")
    d_2<StateList> getStateList();

    //Contact Dealer Url
    @o_2("BookATestDriveApi/ContactDealerForm")
    d_2<ContactDealerResponse> contactDealer(@ib.a_2 ContactDealerRequest contactDealerRequest);

    //Verify Contact Dealer Url
    @o_2("BookATestDriveApi/VerifyOTPContactDealerForm")
    d_2<ContactDealerOTPResponse> verifyContactDealerOtp(@ib.a_2 ContactDealerOTPRequest contactDealerOTPRequest);

    //Get outlet City list Url
    @o_2("DealerApi/GetCityList")
    d_2<CityListOutLookLocator> getOutletCityList(@ib.a_2 CityListRequest request);

    //Get Showroom Dealer list Url
    @o_2("DealerApi/ShowroomDealerList")
    d_2<OutletLocatorResponse> getShowroomDealerList(@ib.a_2 OutletLocatorRequest request);

    //Get city list
    @f_2("DashbordAPI/GetCityList")
    d_2<CityList> getCityList();

    //Get Car Dealers for selling a Car
    @o_2("Form/GetCarDealers")
    d_2<GetCarDealerResponse> getCarDealers(@ib.a_2 GetCarDealerRequest getCarDealerRequest);

    //Vehicle Registration no
    @o_2("Form/VechicleRegistrationNo")
    d_2<VehicleRegistrationResponse> registerVehicleNumber(@ib.a_2 VehicleRegistrationRequest getCarDealerRequest);

    //Verify OTP on Selling a Car
    @o_2("Form/OTPVerificationOnSell")
    d_2<OtpVerificationOnSellResponse> verifyOtpOnSell(@ib.a_2 OtpVerificationOnSellRequest otpVerificationOnSellRequest);

    //Resend OTP
    @o_2("Form/ResendOTP")
    d_2<ResendOtpResponse> resendOtp(@ib.a_2 ResendOtpRequest resendOtpRequest);

    //Submit Contact US Form
    @o_2("Form/ContactUsForms")
    d_2<ContactUsResponse> submitContactUs(@ib.a_2 ContactUsRequest contactUsRequest);

    //Submit Contact US OTP Verification
    @o_2("Form/ContactUsVerifyOTP")
    d_2<ContactUsOtpResponse> verifyContactUsOtp(@ib.a_2 ContactUsOtpRequest contactUsOtpRequest);

    //Submit Feedback Form
    @o_2("Form/FeedbackForms")
    d_2<FeedbackFormResponse> submitFeedbackForm(@ib.a_2 FeedbackFormRequest feedbackFormRequest);

    //Submit Feedback Form OTP
    @o_2("Form/FeedbackVerifyOTP")
    d_2<FeedbackFormOTPResponse> submitFeedbackOtp(@ib.a_2 FeedbackFormOTPRequest feedbackFormOtpRequest);

    //Submit Car Sell Form
    @o_2("Form/CarSellForms")
    d_2<CarSellFormResponse> submitCarSellForm(@ib.a_2 CarSellFormRequest carSellFormRequest);

    //Update User Profile
    @o_2("MyAccount/UpdateUserProfile")
    d_2<UpdateUserProfileResponse> updateUserProfile(@ib.a_2 UpdateUserProfileRequest updateUserProfileRequest);

    //Get City and State for a pincode
    @o_2("MyAccount/GetCityState")
    d_2<GetPinCodeResponse> getCityState(@ib.a_2 GetPinCodeRequest verificationRequest);

    //Edit User Profile
    @o_2("MyAccount/EditProfile")
    d_2<EditProfileResponse> editProfile(@ib.a_2 EditProfileRequest inputRequest);
}
