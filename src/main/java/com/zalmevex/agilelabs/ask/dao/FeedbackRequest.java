/*
 * Parcelable request for a feedback call: endpoint URL, method, action, app and device details,
 * and a nested FeedbackParams. writeToParcel writes params first and then eight strings. The
 * Parcel constructor reads them back in the same order, and FeedbackRequestCreator calls that
 * constructor when Android unparcels the class.
 */
package com.zalmevex.agilelabs.ask.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackRequest implements Parcelable {

	/**
	 *   Creates an object of FeedbackRequest from a Parcel object
	 * @param in parcel to read the params from
	 */
	FeedbackRequest (Parcel in){
		// readParcelable needs the FeedbackParams class loader to find that class; a null params
		// written by writeParcelable reads back as null.
		this.params = in.readParcelable(FeedbackParams.class.getClassLoader());
		// Each read must match the write order in writeToParcel; one mismatch shifts every later
		// field.
		this.appVersion = in.readString();
		this.application = in.readString();
		this.userAgent = in.readString();
		this.action = in.readString();
		this.msisdn = in.readString();
		this.deviceId = in.readString();
		this.endPointUrl = in.readString();
		this.method = in.readString();
	}

	/**
	 * when you want to enforce build a FeedbackRequest without params, you can call this constructor
	 */
	public  FeedbackRequest ()  {

	}

	/**
	 * Every field starts null, and no setter checks its input, so callers may leave any of them
	 * unset.
	 */
	private  String appVersion = null;
	private String application = null;
	private String userAgent = null;
	private String action = null;
	private String msisdn = null;
	private String deviceId = null;
	private String endPointUrl = null;
	private String method = null;
	private String jSonParams = null;

	public String getAction() { return action; }

	public String getAppVersion() { return appVersion; }

	public String getApplication() {
		return application;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getEndPointUrl() {
		return endPointUrl;
	}

	public String getMethod() {
		return method;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public FeedbackParams getParams() {
		return params;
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

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEndPointUrl(String endPointUrl) {
		this.endPointUrl = endPointUrl;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setParams(FeedbackParams params) {
		this.params = params;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setjSonParams(String jSonParams) {
		this.jSonParams = jSonParams;
	}

	/**
	 * Field initialisers run before the constructor body, so this null does not overwrite the
	 * params that the Parcel constructor reads.
	 */
	private FeedbackParams params = null;

	public static final Parcelable.Creator<FeedbackRequest> CREATOR = new FeedbackRequestCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// params goes first so that the constructor can read it before the strings; flags are
		// passed on to the nested write.
		dest.writeParcelable(params, flags);
        dest.writeString(appVersion);
        dest.writeString(application);
        dest.writeString(userAgent);
        dest.writeString(action);
        dest.writeString(msisdn);
        dest.writeString(deviceId);
        dest.writeString(endPointUrl);
        dest.writeString(method);
	}

}
