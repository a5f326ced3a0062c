/*
 * Runs one gateway action off the main thread and hands the parsed reply to both the loader
 * framework and a callback. The constructor takes the request parcel out of the bundle under the
 * action name, builds the endpoint URL, and shows the progress dots. loadInBackground turns the
 * request into JSON with Gson, posts it through APIClient.invokeAPI and parses the reply into the
 * response class. If that yields nothing, it builds an empty instance carrying a status "1"
 * message. deliverResult hides the dots and passes the result on, every start forces a fresh load,
 * and stopping or resetting cancels the running one.
 */
package com.zalmevex.agilelabs.ask.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.zalmevex.agilelabs.ask.CustomUI.DotsProgressBar;
import com.zalmevex.agilelabs.ask.Response.IGatewayResponse;
import com.zalmevex.agilelabs.ask.Response.OnTaskCompleted;
import com.zalmevex.agilelabs.ask.Response.StatusVO;
import com.zalmevex.agilelabs.ask.utils.ContextUtil;
import com.google.gson.Gson;

/**
 * Response must implement IGatewayResponse so the fallback in loadInBackground can call setStatus
 * on an empty instance.
 */
public class APIAsyncLoader<Response extends IGatewayResponse> extends AsyncTaskLoader<Response> {
    private final String TAG  = getClass().getSimpleName();
    /**
     * Written by each background load and returned from it, so it holds the latest result.
     */
    private   Response response = null;
    DotsProgressBar  mDotsProgressBar =null;
    private static ContextUtil util;
    private final Class<Response> responseType;
    private final Parcelable request;
    private final String API_URL;
    private final Context mcon;
    OnTaskCompleted  onTaskCompleted;

    public APIAsyncLoader(Context context, String actionName, Bundle actionBundle, Class<Response> responseTypeClass, DotsProgressBar mDotsProgressBar, OnTaskCompleted onTaskCompleted) {
        super(context);
        mcon = context;
        request = actionBundle.getParcelable(actionName);
        responseType = responseTypeClass;
        // Example: a stored address plus action "feedback" gives ".../Gateway/action/feedback";
        // APIClient later takes the action name back from the text after the last "on/" in this
        // URL.
        API_URL =context.getSharedPreferences("airtelASK", Context.MODE_PRIVATE)
                .getString("gatewayAddress", "http://203.0.113.10:7001")+"/Gateway/action/"+actionName;

        this.mDotsProgressBar = mDotsProgressBar;
        if(this.mDotsProgressBar !=null){
            this.mDotsProgressBar.setVisibility(View.VISIBLE);
            this.mDotsProgressBar.startAnimation();
        }
        this.onTaskCompleted = onTaskCompleted;
        // Sets the loader's content-changed state while it is not yet started; the actual load is
        // started by onStartLoading.
        onContentChanged();
    }
    @Override
    public void deliverResult(final Response response) {
        if(mDotsProgressBar !=null){
            mDotsProgressBar.stopAnimation();
            mDotsProgressBar.setVisibility(View.GONE);
        }
        Log.d("deliverResult","called");
        // Only logged: a reset loader still reaches the callback below.
        if (isReset()) {
            Log.d("deliverResult","loader isReset()");
        }
        // Only a started loader hands the result to the framework, but onTaskCompleted runs in
        // every case, so it must be non-null.
        if (isStarted()) {
            Log.d("deliverResult","loader isStarted");
            super.deliverResult(response);
        }
        onTaskCompleted.onTaskCompleted(response);
    }
    @Override
    public Response loadInBackground() {
        Log.d(TAG, "loadInBackground : called");
        Gson gson = new Gson();
        String requestJson = gson.toJson(request);

        try {
            Log.d(TAG, "Request JSON : "+requestJson.length()+" characters" );
            Log.d(TAG, "Request URL : "+API_URL );
            String responseJson = APIClient.invokeAPI(API_URL, requestJson,mcon);
            Log.d(TAG, "Response JSON received");
            Log.d(TAG,responseJson.length()+" characters");
            // A malformed body throws a Gson RuntimeException and is caught below, while an empty
            // body parses to null; both reach the fallback.
            response = gson.fromJson(responseJson, responseType);
        } catch (RuntimeException e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            response = null;
        }

        // The fallback needs an accessible no-argument constructor; if newInstance throws, the
        // trace is printed and null is returned.
        if(response == null) {
            try {
                response = responseType.newInstance();
                StatusVO statusVO = new StatusVO();
                   // Status "1" is the same failure code used in APIClient's error JSON, so
                   // callers can treat both failures alike.
                   statusVO.setStatus("1");
                   statusVO.setMessage("Due to some technical issue we are unable to capture your feedback, please try again after sometime. ");


                response.setStatus(statusVO);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
    @Override
    public void onCanceled(Response response) {
        super.onCanceled(response);

    }
    @Override
    public void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();
        Log.d("onReset","called");

    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // No cached result is checked, so each start sends a new request even when response is
        // already set.
        forceLoad();
        Log.d("onStartLoading","called");
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();

        // Attempt to cancel the current load task if possible.
        cancelLoad();
        Log.d("onStopLoading","called");
    }
}
