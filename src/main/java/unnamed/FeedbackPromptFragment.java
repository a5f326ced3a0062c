/*
 * Shows the screen that opens feedback: tapping its image stops the GPSTracker and replaces the
 * container with a new FeedbackFragment. onCreateView inflates the layout and starts location
 * tracking, and asks the user to enable location when it is unavailable. onDestroy stops tracking.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.agilelabs.ask.R;
import com.zalmevex.agilelabs.ask.utils.GPSTracker;

public class FeedbackPromptFragment extends Fragment{


	GPSTracker gpsTracker = null;
	private double latitude;
	private double longitude;
	private View rootView = null;
	private ImageView feedbackImage = null;
	private TextView promptText=null;
	public FeedbackPromptFragment() {
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// rootView was set by onCreateView, which runs before this method.
		feedbackImage=(ImageView)rootView.findViewById(R.id.feedback_img);
		promptText=(TextView)rootView.findViewById(R.id.textView2);
		OnClickListener openFeedbackListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tracking stops before the swap; FeedbackFragment creates its own GPSTracker in
				// its onCreateView.
				gpsTracker.stopTracking();
				Fragment fragment = new FeedbackFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
				.replace(R.id.container, fragment).commit();
			}
		};
		feedbackImage.setOnClickListener(openFeedbackListener);
       
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.feedback, container, false);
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
		public void onDestroy() {
			super.onDestroy();
			gpsTracker.stopTracking();
		}
	
	
	
	
};
