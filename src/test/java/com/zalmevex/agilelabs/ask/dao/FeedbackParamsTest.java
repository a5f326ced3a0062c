/*
 * Checks that a FeedbackRequest, with its nested FeedbackParams, and a RegisterRequest come back
 * intact from one Android Parcel. Robolectric supplies a working Parcel. Each original is compared
 * with its copy as Gson JSON, so every field Gson writes out must survive.
 */
package com.zalmevex.agilelabs.ask.dao;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackParamsTest {

    @Test
    public void creatorsRebuildWhatWriteToParcelWrote() {
        FeedbackParams params = new FeedbackParams();
        params.setCellId("9029");
        params.setSignalStrength("-89dBm");
        params.setLatitude("28.61");
        params.setLongitude("77.21");
        params.setRemarks("Calls drop at home");
        params.setMode("LTE");
        params.setCustomerMobileNumber("910000000001");
        params.setRating("3");
        params.setLob("Prepaid");
        FeedbackRequest request = new FeedbackRequest();
        request.setAppVersion("2.0");
        request.setApplication("AirtelASK");
        request.setUserAgent("android");
        request.setAction("submitFeedback");
        request.setMsisdn("910000000000");
        request.setDeviceId("device-1");
        request.setEndPointUrl("http://127.0.0.1:7001/Feedback/action/feedback");
        request.setMethod("post");
        request.setParams(params);
        RegisterRequest register = new RegisterRequest();
        register.setAppVersion("2.0");
        register.setApplication("AirtelASK");
        register.setUserAgent("android");
        register.setAction("authenticate");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(request, 0);
        // Both objects go into one parcel, so the reads must follow this order, and a creator that
        // reads more or fewer bytes than writeToParcel wrote would misalign the second read.
        parcel.writeParcelable(register, 0);
        // Rewinds to the start; without it the reads would begin after the written data.
        parcel.setDataPosition(0);

        Object requestCopy = parcel.readParcelable(FeedbackRequest.class.getClassLoader());
        Object registerCopy = parcel.readParcelable(RegisterRequest.class.getClassLoader());

        Gson gson = new Gson();
        // Comparing Gson output needs no equals method on these classes and also covers the nested
        // params.
        assertEquals(gson.toJson(request), gson.toJson(requestCopy));
        assertEquals(gson.toJson(register), gson.toJson(registerCopy));
    }
}
