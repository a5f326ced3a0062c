/*
 * Parcelable holder for feedback details such as cell, signal strength, location, rating and
 * remarks, with a setter for each field. It also keeps a static slot for sharing one instance,
 * reached through getmFeedbackParams and setmFeedbackParams; the slot stays null until set.
 * writeToParcel writes the string fields in a fixed order. CREATOR is a FeedbackParamsCreator
 * instance, which Android uses when it rebuilds the object.
 */
package com.zalmevex.agilelabs.ask.dao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackParams implements Parcelable {

    /**
     *   Creates an object of FeedbackParams from a Parcel object
     */

    private FeedbackParams(Parcel in) {

    }

    private String cellId;
    private String signalStrength;
    private String latitude;
    private String longitude;
    private String remarks;
    private String mode;
    private String customerMobileNumber;
    private String rating;
    private String lob;

    /**
     * Static, so one instance is shared by every caller in the process.
     */
    private static FeedbackParams mFeedbackParams;

    public FeedbackParams(Context applicationContext) {

    }

    public FeedbackParams() {

    }

    public static FeedbackParams getmFeedbackParams() {
        return mFeedbackParams;
    }

    public static void setmFeedbackParams(FeedbackParams mFeedbackParams) {
        FeedbackParams.mFeedbackParams = mFeedbackParams;
    }

    /**
     * Android finds this public static field by its name when unparcelling the type.
     */
    public static final Parcelable.Creator<FeedbackParams> CREATOR = new FeedbackParamsCreator();

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    public String getCellId() {
        return cellId;
    }

    public String getCustomerMobileNumber() {
        return customerMobileNumber;
    }

    public String getLob() {
        return lob;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMode() {
        return mode;
    }

    public String getRating() {
        return rating;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setCustomerMobileNumber(String customerMobileNumber) {
        this.customerMobileNumber = customerMobileNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: any reader must take the strings in exactly this sequence, with lob
        // written before rating.
        dest.writeString(cellId);
        dest.writeString(signalStrength);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(remarks);
        dest.writeString(mode);
        dest.writeString(customerMobileNumber);
        dest.writeString(lob);
        dest.writeString(rating);
    }
}
