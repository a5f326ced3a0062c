/*
 * Runs the registration step. Tapping the register image, when a network is available and Wi-Fi is
 * not connected, shows the progress bar and plays a flip animation on the image; when the flip
 * ends, verifyCustomer sends an authenticate request through APIAsyncLoader. The reply comes back
 * to onTaskCompleted, which on success stores the returned user id, attribute and device id in
 * shared preferences and moves to FeedbackPromptFragment. A version-change status offers a link to
 * the store page, and any other status shows the server's message. onAttach supplies the context
 * used by the loader and dialogs, and onActivityCreated binds views after onCreateView has
 * inflated them.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmevex.agilelabs.ask.CustomUI.DotsProgressBar;
import com.zalmevex.agilelabs.ask.R;
import com.zalmevex.agilelabs.ask.Response.AuthResponse;
import com.zalmevex.agilelabs.ask.Response.IGatewayResponse;
import com.zalmevex.agilelabs.ask.Response.OnTaskCompleted;
import com.zalmevex.agilelabs.ask.Response.RegisterResponse;
import com.zalmevex.agilelabs.ask.dao.RegisterRequest;
import com.zalmevex.agilelabs.ask.dao.ResponseData;
import com.zalmevex.agilelabs.ask.loaders.APIAsyncLoader;
import com.zalmevex.agilelabs.ask.utils.ContextUtil;

public class RegisterFragment extends Fragment implements OnTaskCompleted {

	
	
	DotsProgressBar progressBar= null;
	ContextUtil networkChecker=null;
	ImageView registerImage = null;
	private View rootView = null;
	private ResponseData responseData = null;
	Context context = null;

	public RegisterFragment() {
		responseData = new ResponseData();
	}

	
	/**
	 * The request goes into the bundle under "verifyCustomerGGSN", the same key given to the
	 * loader; forceLoad starts the call, and this fragment receives the RegisterResponse in
	 * onTaskCompleted.
	 */
	public void verifyCustomer() {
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
	 * Sets only the version, application, user agent and the authenticate action; FeedbackFragment
	 * builds the same request when it authenticates again.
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
		registerImage = (ImageView)rootView.findViewById(R.id.register);
		// The progress bar starts hidden with three dots and is shown only when registration
		// begins.
		progressBar = (DotsProgressBar) rootView.findViewById(R.id.dotsProgressBar);
		progressBar.setDotsCount(3);
		progressBar.setVisibility(View.GONE);
		// networkChecker has to exist before the image becomes clickable, because registerListener
		// reads it on every tap.
		networkChecker= new ContextUtil(getActivity());
		registerImage.setOnClickListener(registerListener);
       
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is the host activity; the loader and every dialog here use it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.register_flip, container, false);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	
	@Override
	public void onTaskCompleted(IGatewayResponse response) {
		if (getActivity() == null) {
			return;
		}
		// Status "0" means success; a non-null result must be an AuthResponse, and the screen
		// moves to FeedbackPromptFragment whether or not a result came back.
		if (response.getStatus().getStatus().equals("0")) {
			AuthResponse auth= (AuthResponse)response.getResult();
			if(auth!=null){
		 		// These are the keys that FeedbackFragment reads when it builds a feedback
		 		// request; the device id is written under both deviceId and deviceId1.
		 		SharedPreferences preferences = getActivity().getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
		 		Editor editor = preferences.edit();
		 		editor.putString("userId", auth.getUserIdentifier());
		 		editor.putString("addAttrib", auth.getAdditionAttribute1());
		 		editor.putString("deviceId",auth.getDeviceId()).commit();
		 		editor.putString("deviceId1",auth.getDeviceId()).commit();
		 		
		 		}
			Fragment fragment = new FeedbackPromptFragment();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.container, fragment).commit();
			
		}else if(response.getStatus().getStatus().equals("ERR_APP_VER_CHANGE")){
			// OK opens the store page for this package with the saved version name appended,
			// trying the market: scheme first and the web address if no app handles it; if no
			// version name was saved it does nothing.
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
   * Registration needs a network that is not Wi-Fi: with Wi-Fi connected the user is asked to use
   * mobile data, and with no network at all a toast is shown.
   */
  OnClickListener registerListener=new OnClickListener() {
	@Override
	public void onClick(View v) {
		if(networkChecker.isNetworkAvailable()){
			ConnectivityManager connManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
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
				progressBar.setVisibility(View.VISIBLE);
				// The flip pivots on the image's centre, half of its current width and height, so
				// it depends on the image having been laid out.
				final FlipAnimation flipAnimation = new FlipAnimation(registerImage, registerImage,
						registerImage.getWidth() / 2, registerImage.getHeight() / 2);
				// A hidden image plays the flip in reverse.
				if (registerImage.getVisibility() == View.GONE) {
					flipAnimation.reverse();
				}
				registerImage.startAnimation(flipAnimation);
				// verifyCustomer runs only when the flip ends, so the request goes out after the
				// animation has finished.
				flipAnimation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
				
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
				
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						verifyCustomer();
					}
				});
			}
			
		}else{
			Toast.makeText(getActivity().getApplicationContext(), "Please Connect To internet", Toast.LENGTH_SHORT).show();
		}
	}
};
};
