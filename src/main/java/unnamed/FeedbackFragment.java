/*
 * Collects a one-to-four smiley rating and free-text remarks, adds the device's GPS position,
 * first GSM signal-strength reading, cell id and network type, and posts them through
 * APIAsyncLoader. The reply comes back to onTaskCompleted. The lifecycle sets things up in order:
 * onAttach stores the context, onCreateView inflates the layout and starts the GPSTracker, and
 * onActivityCreated prepares the progress bar before initViews binds views and starts telephony
 * listening. Tapping done runs onSubmit, which checks network, rating and location before
 * submitFeedback builds the request from fields that the listeners also write. onTaskCompleted
 * handles success, an app-version change, an invalid token (re-authenticating through
 * verifyCustomer over mobile data) and any other error, and onDestroy stops the telephony listener
 * and GPS tracking.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevex.agilelabs.ask.CustomUI.DotsProgressBar;
import com.zalmevex.agilelabs.ask.R;
import com.zalmevex.agilelabs.ask.Response.AuthResponse;
import com.zalmevex.agilelabs.ask.Response.FeedbackResponse;
import com.zalmevex.agilelabs.ask.Response.IGatewayResponse;
import com.zalmevex.agilelabs.ask.Response.OnTaskCompleted;
import com.zalmevex.agilelabs.ask.Response.RegisterResponse;
import com.zalmevex.agilelabs.ask.dao.FeedbackParams;
import com.zalmevex.agilelabs.ask.dao.FeedbackRequest;
import com.zalmevex.agilelabs.ask.dao.RegisterRequest;
import com.zalmevex.agilelabs.ask.dao.ResponseData;
import com.zalmevex.agilelabs.ask.loaders.APIAsyncLoader;
import com.zalmevex.agilelabs.ask.utils.AppPreferences;
import com.zalmevex.agilelabs.ask.utils.ContextUtil;
import com.zalmevex.agilelabs.ask.utils.GPSTracker;

public class FeedbackFragment extends Fragment implements OnTaskCompleted {

	/**
	 * Created in onCreateView and read by onCreateView, onResume and onSubmit for the position;
	 * onDestroy and the accepted-feedback path in onTaskCompleted stop it.
	 */
	GPSTracker gpsTracker = null;
	/**
	 * Last position read from gpsTracker; both start at 0, and onSubmit treats 0 for both as
	 * having no fix.
	 */
	private double longitude;
	private double latitude;
	/**
	 * GSM signal in dBm, set by the first signal-strength callback; it stays 0 until then, and 0
	 * is also stored when the level is unknown.
	 */
	int signalStrength;
	String cellIdText;
	private RelativeLayout feedbackLayout;
	private DotsProgressBar progressBar;
	CellStateListener phoneStateListener;
	ContextUtil networkChecker;
	TelephonyManager telephonyManager ;
	private GsmCellLocation cellLocation;
	private View rootView = null;
	private ImageView doneButton = null;
	/**
	 * Chosen rating as text, "1" for poor up to "4" for awesome; it is null until a smiley is
	 * tapped, and onSubmit will not send while it is null.
	 */
	String rating = null;
	private EditText feedbackInput = null;
	private FeedbackParams feedbackParams = null;
	private ResponseData responseData = null;
	ImageView poorImage =null;
	ImageView averageImage =null;
	ImageView goodImage =null;
	ImageView awesomeImage =null;
	private TextView titleText = null;
	Context context = null;
	AppPreferences preferences = null;
	/**
	 * Filled from the GSM cell location in initViews or in the cell-location callback; all three
	 * stay 0 when the current location is not GSM.
	 */
	int locationAreaCode = 0;
	int cellIdentity = 0;
	int cellId = 0;
	OnClickListener submitListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			onSubmit();
		}
	};
	/**
	 * Each smiley listener sets rating and repaints all four images: every image up to and
	 * including the chosen one shows the chosen level's "on" drawable, and the ones above keep
	 * their own "off" drawable, so choosing good (3) shows three good icons and leaves awesome
	 * off.
	 */
	OnClickListener poorListener = new OnClickListener(){

		@Override
		public void onClick(View view) {
			rating="1";
			poorImage.setImageResource(R.drawable.smiley_poor_on);
		    averageImage.setImageResource(R.drawable.smiley_average_off);
		    goodImage.setImageResource(R.drawable.smiley_good_off);
		    awesomeImage.setImageResource(R.drawable.smiley_awesome_off);
		}
	};
	OnClickListener averageListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			rating="2";
			poorImage.setImageResource(R.drawable.smiley_average_on);
		    averageImage.setImageResource(R.drawable.smiley_average_on);
		    goodImage.setImageResource(R.drawable.smiley_good_off);
		    awesomeImage.setImageResource(R.drawable.smiley_awesome_off);
			
		}
	};
	OnClickListener goodListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			rating="3";
			poorImage.setImageResource(R.drawable.smiley_good_on);
		    averageImage.setImageResource(R.drawable.smiley_good_on);
		    goodImage.setImageResource(R.drawable.smiley_good_on);
		    awesomeImage.setImageResource(R.drawable.smiley_awesome_off);		
		}
	};
	OnClickListener awesomeListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			rating="4";
			poorImage.setImageResource(R.drawable.smiley_awesome_on);
		    averageImage.setImageResource(R.drawable.smiley_awesome_on);
		    goodImage.setImageResource(R.drawable.smiley_awesome_on);
		    awesomeImage.setImageResource(R.drawable.smiley_awesome_on);		
		}
	};
	public FeedbackFragment() {
		responseData = new ResponseData();
	}

	/**
	 * Hides the soft keyboard for whichever view in the activity has focus; if no view has focus
	 * it does nothing.
	 */
	public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE); 

        // hide the soft keyboard
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0); 
        }

    }
	
	/**
	 * LISTEN_NONE removes every event registration for phoneStateListener; it needs initViews to
	 * have run, because telephonyManager and the listener are only assigned there.
	 */
	final void stopPhoneStateListening() {
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}
	/**
	 * Maps the current telephony network type to a short label that buildFeedbackParams sends as
	 * the mode; any type not listed here, including the unknown type, gives "Unknown", while
	 * NETWORK_TYPE_LTE, for example, gives "LTE".
	 */
	public String getNetworkTypeName(Context context) {
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    int networkType = tm.getNetworkType();
	    String networkTypeName = "Unknown";
	    switch (networkType) {
	    case TelephonyManager.NETWORK_TYPE_1xRTT:
	        networkTypeName = "1xRTT";
	        break;

	    case TelephonyManager.NETWORK_TYPE_CDMA:
	        networkTypeName = "CDMA";
	        break;

	    case TelephonyManager.NETWORK_TYPE_EDGE:
	        networkTypeName = "EDGE";
	        break;

	    case TelephonyManager.NETWORK_TYPE_EHRPD:
	        networkTypeName = "EHRPD";
	        break;

	    case TelephonyManager.NETWORK_TYPE_EVDO_0:
	        networkTypeName = "EVDO_0";
	        break;

	    case TelephonyManager.NETWORK_TYPE_EVDO_A:
	        networkTypeName = "EVDO_A";
	        break;

	    case TelephonyManager.NETWORK_TYPE_EVDO_B:
	        networkTypeName = "EVDO_B";
	        break;

	    case TelephonyManager.NETWORK_TYPE_GPRS:
	        networkTypeName = "GPRS";
	        break;

	    case TelephonyManager.NETWORK_TYPE_HSDPA:
	        networkTypeName = "HSDPA";
	        break;

	    case TelephonyManager.NETWORK_TYPE_HSPA:
	        networkTypeName = "HSPA";
	        break;

	    case TelephonyManager.NETWORK_TYPE_HSPAP:
	        networkTypeName = "HSPAP";
	        break;

	    case TelephonyManager.NETWORK_TYPE_HSUPA:
	        networkTypeName = "HSUPA";
	        break;

	    case TelephonyManager.NETWORK_TYPE_IDEN:
	        networkTypeName = "IDEN";
	        break;

	    case TelephonyManager.NETWORK_TYPE_LTE:
	        networkTypeName = "LTE";
	        break;

	    case TelephonyManager.NETWORK_TYPE_UMTS:
	        networkTypeName = "UMTS";
	        break;
	    }

	    return networkTypeName;

	}
	/**
	 * Initializes Views
	 */
	public void initViews() {
		// Needs rootView from onCreateView; onActivityCreated calls this after it has set up the
		// progress bar.
		feedbackParams = new FeedbackParams();
		preferences= new AppPreferences(getActivity().getApplicationContext());
		doneButton = (ImageView) rootView.findViewById(R.id.done);
		feedbackLayout=(RelativeLayout)rootView.findViewById(R.id.feedback);
		poorImage=(ImageView)rootView.findViewById(R.id.poor);
		averageImage=(ImageView)rootView.findViewById(R.id.average);
		goodImage=(ImageView)rootView.findViewById(R.id.good);
		awesomeImage=(ImageView)rootView.findViewById(R.id.veryGood);
		feedbackInput=(EditText)rootView.findViewById(R.id.feedbackText);
		// Touching the layout background closes the keyboard, and returning false leaves the touch
		// unconsumed so normal handling goes on.
		feedbackLayout.setOnTouchListener( new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				    	hideKeyboard(getActivity());
				    	return false;
				    }
		});
        doneButton.setOnClickListener(submitListener);
        poorImage.setOnClickListener(poorListener);
        averageImage.setOnClickListener(averageListener);
        goodImage.setOnClickListener(goodListener);
        awesomeImage.setOnClickListener(awesomeListener);
        telephonyManager =
	            (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Only a GsmCellLocation supplies an area code and cell id; any other location type, or
        // none, leaves cellLocation null and the ids at 0.
        CellLocation anyCellLocation = telephonyManager.getCellLocation();
        cellLocation = anyCellLocation instanceof GsmCellLocation ? (GsmCellLocation) anyCellLocation : null;
		phoneStateListener  = new CellStateListener(); 
        // Only signal-strength events are requested, and CellStateListener stops listening after
        // the first reading.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        networkChecker= new ContextUtil(getActivity());
        if (cellLocation != null) {
            locationAreaCode =cellLocation.getLac();
            // getCid gives -1 for an unknown cell, which the mask below turns into 65535; a cell
            // id of 0x1A2B3C becomes 0x2B3C, which is 11068.
            cellIdentity = cellLocation.getCid();
            // keep the lower 16 bits of the cell identity
    		cellId = cellIdentity & 0xffff;
    		Log.d(LogTags.TAG, "CellId: "+cellId);
       
        }
	}
	
	

	/**
	 * Builds Feedback request
	 */

	public FeedbackRequest buildFeedbackRequest() {
		// deviceId comes from the preferences that onTaskCompleted writes after authentication;
		// until then it is null, and the request carries a null device id.
		Context c = getActivity().getApplicationContext();
		SharedPreferences pref= c.getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
		String deviceId=pref.getString("deviceId", null);
		FeedbackRequest request = new FeedbackRequest();
		request.setAppVersion("2.0");
		request.setApplication("AirtelASK");
		request.setUserAgent("android");
		request.setAction("submitFeedback\u200b");
		request.setMsisdn("910000000000");
		request.setDeviceId(deviceId);
		request.setEndPointUrl("http://203.0.113.10:7001/Feedback/action/feedback"
	   	);
		request.setMethod("post");
		// The params are built fresh from the current fields, so the request reflects the rating,
		// remarks and position at the moment of submitting.
		request.setParams(buildFeedbackParams());
		return request;
	}

	/**
	 * Builds feedback Params
	 */

	public FeedbackParams buildFeedbackParams() {
		// userId and addAttrib come from the same preferences that onTaskCompleted fills after
		// authentication, and they become the customer number and lob.
		Context c = getActivity().getApplicationContext();
		SharedPreferences pref= c.getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
		String lob=pref.getString("addAttrib", null);
		preferences = new AppPreferences();
		String phoneNumber=pref.getString("userId", null);
		FeedbackParams feedbackParams = new FeedbackParams();
		feedbackParams.setRating(rating);
		feedbackParams.setRemarks(feedbackInput.getText().toString());
		feedbackParams.setLatitude(String.valueOf(latitude));
		feedbackParams.setLongitude(String.valueOf(longitude));
		// The signal is sent as text with a dBm suffix, so -83 becomes "-83dBm"; before any
		// reading arrives it is "0dBm".
		feedbackParams.setSignalStrength(String.valueOf(this.signalStrength)+"dBm");
		// Sent as "0" when no GSM cell location was seen.
		feedbackParams.setCellId(String.valueOf(cellId));
		feedbackParams.setCustomerMobileNumber(phoneNumber);
		feedbackParams.setMode(getNetworkTypeName(this.getActivity()));
		feedbackParams.setLob(lob);
		return feedbackParams;
	}

	/**
	 * For Submitting the Feedback
	 */
	public void submitFeedback() {
		buildFeedbackParams();
		// The request is stored under "consumeAPI", the same key that is handed to APIAsyncLoader
		// together with the bundle.
		Bundle feedbackRequestBundle = new Bundle(0);
		feedbackRequestBundle.putParcelable(
				"consumeAPI",
				buildFeedbackRequest());

		// forceLoad starts the call at once; the loader receives the progress bar and this
		// fragment as its OnTaskCompleted, so the reply arrives in onTaskCompleted.
		new APIAsyncLoader<>(
				context,
				"consumeAPI",
				feedbackRequestBundle, FeedbackResponse.class,progressBar,this).forceLoad();
	}

	/**
	 * Screen listener, on submit the feedback
	 */
	public void onSubmit() {
		// The position is read again on every tap, so the location check below uses the latest
		// fix.
		latitude = gpsTracker.getLatitude();
		longitude = gpsTracker.getLongitude();
        // The checks run in order: network first, then rating, then location, and the request goes
        // out only when all three pass.
        if (networkChecker.isNetworkAvailable()) {
	        if (rating == null) {
				Toast.makeText(getActivity().getApplicationContext(),
						"Select ratings", Toast.LENGTH_SHORT)
						.show();
			} else {
				// A position of exactly 0,0 counts as having no fix, so the user is asked to
				// enable location and nothing is sent.
				if(latitude!=0 || longitude!=0){
					// A visible progress bar means a submission is still running, so a second tap
					// does nothing; the remarks field stays disabled until onTaskCompleted enables
					// it again.
					if (progressBar.getVisibility() == View.GONE) {
						feedbackInput.setEnabled(false);
						progressBar.setVisibility(View.VISIBLE);
						submitFeedback();
					}
				}else{
					gpsTracker.promptEnableLocation();
				}
			}
        }else{
        	Toast.makeText(getActivity().getApplicationContext(),
					"Please Connect To internet", Toast.LENGTH_SHORT)
					.show();
        }
	}

/**
 * For verifing a customer, as to authenticate
 */
	public void verifyCustomer() {
		// Authenticates again with the register request; its RegisterResponse also arrives in
		// onTaskCompleted, whose success branch stores the returned user id, attribute and device
		// id.
		Bundle registrationRequestBundle = new Bundle(0);
		registrationRequestBundle.putParcelable(
				"verifyCustomerGGSN",
				buildRegisterRequest());
		new APIAsyncLoader<>(
				context,
				"verifyCustomerGGSN",
				registrationRequestBundle, RegisterResponse.class,progressBar,this).forceLoad();
	}

	/**
	 * Sets only the app version, application, user agent and the authenticate action; no endpoint
	 * or params are set here.
	 */
	public RegisterRequest buildRegisterRequest() {
		RegisterRequest request = new RegisterRequest();
		request.setAppVersion("2.0");
		request.setApplication("AirtelASK");
		request.setUserAgent("android");
		request.setAction("authenticate");
		return request;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// rootView was set by onCreateView, which runs earlier; the bar starts hidden with three
		// dots, and onSubmit reads that hidden state as meaning no submission is running.
		progressBar = (DotsProgressBar) rootView.findViewById(R.id.dotsProgressBar1);
		progressBar.setDotsCount(3);
		progressBar.setVisibility(View.GONE);
		// Runs last, binding the views and starting telephony listening.
		initViews();
       
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is the host activity; the loaders and every dialog in this class use it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.feedback_done, container, false);
		// Tracking starts before the views are bound; if location is unavailable the user is
		// prompted, and latitude and longitude stay at their earlier values.
		gpsTracker = new GPSTracker(getActivity());
		if(gpsTracker.canGetLocation()){
			latitude = gpsTracker.getLatitude();
			longitude=gpsTracker.getLongitude();
		}else{
			gpsTracker.promptEnableLocation();
		}
		return rootView;
	}
	@Override
	public void onResume(){
		super.onResume();
		// Reads the position again each time the fragment comes back to the foreground.
		latitude = gpsTracker.getLatitude();
		longitude=gpsTracker.getLongitude();
 	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops both the telephony listener and GPS tracking; the accepted-feedback branch of
		// onTaskCompleted also stops them before it leaves the screen.
		stopPhoneStateListening();
		gpsTracker.stopTracking();
	}

	
	@Override
	public void onTaskCompleted(IGatewayResponse response) {
		// The remarks field is enabled again before the activity check, so it becomes usable
		// whatever the outcome.
		feedbackInput.setEnabled(true);
		if (getActivity() == null) {
			return;
		}
		// Status "0" means success; a non-null result is cast to AuthResponse, as returned by
		// verifyCustomer, and any other result type would fail that cast.
		if (response.getStatus().getStatus().equals("0")) {
			if(response.getResult()!=null){
				// Stores the identity fields that buildFeedbackRequest and buildFeedbackParams
				// read later; the device id is written under both deviceId and deviceId1.
				SharedPreferences preferences = getActivity().getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString("userId", ((AuthResponse)response.getResult()).getUserIdentifier());
				editor.putString("addAttrib", ((AuthResponse)response.getResult()).getAdditionAttribute1());
				editor.putString("deviceId", ((AuthResponse)response.getResult()).getDeviceId()).commit();
				editor.putString("deviceId1", ((AuthResponse)response.getResult()).getDeviceId()).commit();
			}else{
				// A null result means the feedback was accepted: both listeners stop and the
				// container is replaced with FeedbackPromptFragment.
				stopPhoneStateListening();
				gpsTracker.stopTracking();
				getFragmentManager().beginTransaction().replace(R.id.container, new FeedbackPromptFragment()).commit();
			}
			
		}else if(response.getStatus().getStatus().equals("ERR_APP_VER_CHANGE")){
			// On a version change the server's message is shown; OK opens the store page for this
			// package with the saved version name appended, and does nothing if no version name
			// was saved.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(response.getStatus().getMessage());
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id){
	        		Context c = getActivity().getApplicationContext();
	        		SharedPreferences pref = c.getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
	        		String applicationVersionName =pref.getString("applicationVersionName", null);
	        		if(applicationVersionName!=null){
	        			Log.d(LogTags.TAG, "Version"+ applicationVersionName);
	        			final String appPackageName = context.getPackageName(); 
	        			try {
	        			    // The market: scheme needs an app that can handle it; if none can, the
	        			    // ActivityNotFoundException leads to the web address instead.
	        			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName+"&"+applicationVersionName)));
	        			} catch (android.content.ActivityNotFoundException anfe) {
	        			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName+"&"+applicationVersionName)));
	        			}
	        		}
	 			}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	    			}
			});
			builder.show();
			
		}else if(response.getStatus().getStatus().equals("ERR_TOKEN_INVALID")){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(response.getStatus().getMessage());
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					dialog.cancel();
					if(networkChecker.isNetworkAvailable()){
						ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if (mWifi.isConnected()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage("Please use mobile data for submitting the feedback.");
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
					            
								}
							});
							builder.show();
							
							} else {
								verifyCustomer();
							}
					}else{
						Toast.makeText(getActivity().getApplicationContext(),
								"Please Connect To internet", Toast.LENGTH_SHORT)
								.show();
					}
					}
			});
			builder.show();
		}else{
			// Any other status shows the server's message with a single button that dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(response.getStatus().getMessage());
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.show();
		}
	}
	/**
	 * Runs on telephony callbacks and updates the cell and signal fields that buildFeedbackParams
	 * later sends.
	 */
	private class CellStateListener extends PhoneStateListener {

		   public void onCellLocationChanged(CellLocation location) {

			   // Reads the cell location again from telephonyManager and takes cellId from it with
			   // the same 16-bit mask that initViews uses.
			   GsmCellLocation cellLocation=(GsmCellLocation) telephonyManager.getCellLocation();
			   locationAreaCode =cellLocation.getLac();
		       cellIdentity = cellLocation.getCid();
		       cellId = cellIdentity & 0xffff;
		       cellIdText=String.valueOf(cellId);
		       super.onCellLocationChanged(location);
		   }

		   public void onSignalStrengthsChanged(SignalStrength strength) {

			   super.onSignalStrengthsChanged(strength);
			   // getGsmSignalStrength gives a level from 0 to 31, or 99 when unknown; level 15
			   // becomes 2 × 15 − 113 = −83 dBm, and level 31 becomes −51 dBm.
			   int level = strength.getGsmSignalStrength();
			   // convert the GSM signal level to dBm; 99 means unknown and is sent as 0
			   signalStrength = level == 99 ? 0 : (2 * level) - 113;
			   Log.d(LogTags.TAG, "SignalStrength: "+signalStrength+"dBm");
			   // Listening stops after this first reading, so signalStrength keeps that one value
			   // for the rest of the fragment's life, and cell-location updates stop as well.
			   stopPhoneStateListening();
		   }
	}
};
