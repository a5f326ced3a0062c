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
    public void creatorRebuildsWhatWriteToParcelWrote() {
        FeedbackParams params = new FeedbackParams();
        params.setCellId("9029");
        params.setSignalStrength("-89dBm");
        params.setLatitude("28.61");
        params.setLongitude("77.21");
        params.setRemarks("Calls drop at home");
        params.setMode("LTE");
        params.setCustomerMobileNumber("910000000001");
        params.setRating("3");
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        FeedbackParams copy = FeedbackParams.CREATOR.createFromParcel(parcel);

        assertEquals(new Gson().toJson(params), new Gson().toJson(copy));
    }
}
