/*
 * Parcelable request naming an action, together with the application, version and user agent that
 * send it. writeToParcel writes four strings, and CREATOR reads them back through the setters in
 * the same order. A round trip therefore restores every field, nulls included.
 */
package com.zalmevex.agilelabs.ask.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterRequest implements Parcelable {

    private String appVersion = null;
    private String application = null;
    private String userAgent = null;
    private String action = null;

    public String getAction() {
        return action;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getApplication() {
        return application;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Rebuilds a RegisterRequest, reading the strings in writeToParcel's order.
     */
    public static final Parcelable.Creator<RegisterRequest> CREATOR = new Parcelable.Creator<RegisterRequest>() {
        @Override
        public RegisterRequest createFromParcel(Parcel in) {
            // Uses the no-argument instance, so fields start null and are filled by the setters
            // below.
            RegisterRequest request = new RegisterRequest();
            request.setAppVersion(in.readString());
            request.setApplication(in.readString());
            request.setUserAgent(in.readString());
            request.setAction(in.readString());
            return request;
        }

        @Override
        public RegisterRequest[] newArray(int size) {
            return new RegisterRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order needs the same change in CREATOR.createFromParcel, or fields
        // come back swapped.
        dest.writeString(appVersion);
        dest.writeString(application);
        dest.writeString(userAgent);
        dest.writeString(action);
    }
}
