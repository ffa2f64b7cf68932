package api;

import ba.b0_2;
import ba.w_2;

import consumer_app.mtvagl.com.marutivalue.view.data_model.GeocodeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UploadImageResponse;

import ib.f_2;
import ib.l_2;
import ib.o_2;
import ib.q_2;
import ib.y_2;

import m8.d_2;

public interface MiscApi {

    /**
     * The file part carries no name of its own, while "Mobile" and "SocialType" are named in their
     * annotations. Note that the parameter called parts holds the mobile value.
     */
    @l_2
    @o_2("MyAccount/UploadUserImage")
    d_2<UploadImageResponse> uploadUserImage(
            @q_2 w_2.c_2 file, @q_2("Mobile") b0_2 parts, @q_2("SocialType") b0_2 type);

    @f_2
    d_2<GeocodeResponse> geocodeAddress(@y_2 String adress);
}
