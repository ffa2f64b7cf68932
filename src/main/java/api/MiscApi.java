/*
 * Declares two Retrofit calls outside the main service: a multipart image upload with two text
 * fields, and a GET whose whole address comes from the caller.
 */
package api;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import consumer_app.mtvagl.com.marutivalue.view.data_model.GeocodeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UploadImageResponse;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface MiscApi {

    @Multipart
    @POST("MyAccount/UploadUserImage")
    Observable<UploadImageResponse> uploadUserImage(
            @Part MultipartBody.Part file, @Part("Mobile") RequestBody parts, @Part("SocialType") RequestBody type);

    /**
     * An absolute string passed here replaces the base URL entirely.
     */
    @GET
    Observable<GeocodeResponse> geocodeAddress(@Url String adress);
}
