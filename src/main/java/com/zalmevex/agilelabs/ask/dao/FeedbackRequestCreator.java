/*
 * Raw Parcelable.Creator that builds FeedbackRequest objects. createFromParcel and newArray
 * delegate to typed helpers, so the results are FeedbackRequest instances returned as Object.
 */
package com.zalmevex.agilelabs.ask.dao;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedbackRequestCreator implements Parcelable.Creator{

	public FeedbackRequest createRequest(Parcel in){
		return new FeedbackRequest(in);
	}
	
	public FeedbackRequest[] createArray(int size){
		return new FeedbackRequest[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return createRequest(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
