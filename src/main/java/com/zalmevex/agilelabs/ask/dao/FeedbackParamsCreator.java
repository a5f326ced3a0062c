/*
 * Rebuilds a FeedbackParams from a Parcel. createFromParcel hands the parcel to createParams,
 * which reads nine strings in a fixed sequence, and newArray returns a typed FeedbackParams array.
 */
package com.zalmevex.agilelabs.ask.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator that rebuilds FeedbackParams, reading the strings in writeToParcel's order.
 */
final class FeedbackParamsCreator implements Parcelable.Creator {

    public FeedbackParams createParams(Parcel in) {
        FeedbackParams params = new FeedbackParams();
        // A Parcel carries no field names, so each read must keep the place its value was written
        // in; swapping two reads would put values in the wrong fields without any error.
        params.setCellId(in.readString());
        params.setSignalStrength(in.readString());
        params.setLatitude(in.readString());
        params.setLongitude(in.readString());
        params.setRemarks(in.readString());
        params.setMode(in.readString());
        params.setCustomerMobileNumber(in.readString());
        params.setLob(in.readString());
        params.setRating(in.readString());
        return params;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createParams(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new FeedbackParams[size];
    }
}
