/*
 * Drives MainActivity through the feedback form against a GatewayStub on loopback. Before each
 * test it sets up a GSM cell with LAC 410, an LTE network type and an enabled GPS provider.
 * openForm stores a device id and opens the form from the prompt, fix delivers a GPS location
 * through the shadow LocationManager, and done taps the submit image. The tests then check what
 * the gateway received, toasts, dialog messages or stored preferences. Order matters: the location
 * and the rating must exist before done, and Device.waitFor runs the main looper until the
 * background reply has changed the screen.
 */
package com.zalmevex.agilelabs.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

import gateway.GatewayStub;
import unnamed.FeedbackFragment;
import unnamed.FeedbackPromptFragment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A new gateway is started in install and stopped after each test, so every test gets its own
     * one on a free port.
     */
    private GatewayStub gateway;
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void install() throws Exception {
        Device.install();
        gateway = Device.startGateway("2.0");
        // This is the same preference file Device.startGateway writes the gateway address to;
        // tests seed and read deviceId, deviceId1 and the registration results here.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        GsmCellLocation cell = new GsmCellLocation();
        // A CID of 0x12345 is wider than 16 bits, which lets the submission test show that only
        // its low 16 bits go out as cellId.
        cell.setLacAndCid(410, 0x12345);
        shadowOf(telephony).setCellLocation(cell);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // GPS is reported as enabled in every test; a location must still be delivered through fix
        // before a form can be sent.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** From the prompt screen of a stored device id, taps the feedback image. */
    private void openForm(String storedDeviceId) {
        // deviceId1 makes MainActivity open on the prompt, and deviceId is the key the re-register
        // test watches change.
        prefs.edit().putString("deviceId", storedDeviceId).putString("deviceId1", storedDeviceId).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.feedback_img).performClick();
        // Idling runs the fragment transaction that the click posted, so the form is showing
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Device.shown(activity) instanceof FeedbackFragment);
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time and elapsed-realtime nanos are set so the fix carries current timestamps, as a
        // provider's fix would.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int imageOf(int id) {
        // Returns the resource id the ImageView's drawable was loaded from, which is how the on
        // and off smiley images are told apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void done() {
        activity.findViewById(R.id.done).performClick();
    }

    @Test
    public void aRegisteredDeviceSendsTheFormWithLocationCellAndSignal() throws Exception {
        // The device starts unregistered and registers through the gateway, so its ids come from a
        // real registration and not from seeded preferences.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.tapRegister(activity);
        Device.waitFor(() -> Device.shown(activity) instanceof FeedbackPromptFragment);
        activity.findViewById(R.id.feedback_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        fix(28.61, 77.21);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).build()))
                .build());
        // Tapping good shows the good image on it and on every smiley before it, leaves veryGood
        // on its off image, and rates the form 3.
        activity.findViewById(R.id.good).performClick();
        assertEquals(R.drawable.smiley_good_on, imageOf(R.id.poor));
        assertEquals(R.drawable.smiley_good_on, imageOf(R.id.average));
        assertEquals(R.drawable.smiley_good_on, imageOf(R.id.good));
        assertEquals(R.drawable.smiley_awesome_off, imageOf(R.id.veryGood));
        ((EditText) activity.findViewById(R.id.feedbackText)).setText("Calls drop at home");
        done();

        Device.waitFor(() -> Device.shown(activity) instanceof FeedbackPromptFragment);
        assertEquals(1, gateway.feedbacks.size());
        JsonObject sent = gateway.feedbacks.get(0);
        assertEquals("3", sent.get("rating").getAsString());
        assertEquals("Calls drop at home", sent.get("remarks").getAsString());
        assertEquals("28.61", sent.get("latitude").getAsString());
        assertEquals("77.21", sent.get("longitude").getAsString());
        assertEquals("-89dBm", sent.get("signalStrength").getAsString());
        // The CID 0x12345 set in install, masked to its low 16 bits, gives 0x2345, which is 9029.
        assertEquals(String.valueOf(0x2345), sent.get("cellId").getAsString());
        assertEquals("LTE", sent.get("mode").getAsString());
        assertEquals(Device.MSISDN, sent.get("customerMobileNumber").getAsString());
        assertEquals(Device.LOB, sent.get("lob").getAsString());
        // No log message may contain Device.MSISDN or the stored device id.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains(Device.MSISDN) || log.msg.contains(prefs.getString("deviceId", null)));
        }
    }

    @Test
    public void aCdmaPhoneSouthOfTheEquatorSends() throws Exception {
        // Replaces the GSM cell from install with an empty CDMA cell location before the activity
        // starts.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setCellLocation(new CdmaCellLocation());
        openForm("device-the-gateway-forgot");
        fix(-33.87, 151.21);
        activity.findViewById(R.id.average).performClick();
        done();

        // The same not-registered dialog as in the GSM case shows that neither the CDMA cell nor
        // the negative latitude stops the form before this point.
        assertEquals("Your device is not registered, please register again.", Device.dialogShown());
    }

    @Test
    public void leavingThePromptOrTheFormStopsLocationUpdates() {
        // Seeding only deviceId1 is enough for the prompt screen to open.
        prefs.edit().putString("deviceId1", "device-1").commit();
        ActivityController<MainActivity> prompt = Robolectric.buildActivity(MainActivity.class).setup();
        LocationManager location = (LocationManager) prompt.get().getSystemService(Context.LOCATION_SERVICE);
        // Opening the prompt registers location listeners, and destroying the activity must leave
        // none; the form is checked the same way below.
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        prompt.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        openForm("device-1");
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void anUnknownDeviceRegistersAgainAndThenSends() throws Exception {
        openForm("device-the-gateway-forgot");
        fix(28.61, 77.21);
        activity.findViewById(R.id.poor).performClick();
        done();

        assertEquals("Your device is not registered, please register again.", Device.dialogShown());
        // OK on this dialog starts registration again, and waitFor runs until deviceId differs
        // from the rejected id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> !"device-the-gateway-forgot".equals(prefs.getString("deviceId", null)));
        assertEquals(prefs.getString("deviceId", null), prefs.getString("deviceId1", null));
        // The form stays open after registering again and nothing has been sent, so the second
        // done sends the form with its earlier rating.
        assertTrue(Device.shown(activity) instanceof FeedbackFragment);
        assertTrue(gateway.feedbacks.isEmpty());

        done();
        Device.waitFor(() -> Device.shown(activity) instanceof FeedbackPromptFragment);
        // The poor rating chosen before registering again arrives as 1.
        assertEquals("1", gateway.feedbacks.get(0).get("rating").getAsString());
        assertEquals(Device.MSISDN, gateway.feedbacks.get(0).get("customerMobileNumber").getAsString());
    }

    @Test
    public void doneNeedsNetworkRatingAndLocation() throws Exception {
        openForm("device-1");
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileData = connectivity.getActiveNetworkInfo();
        // A null active network is the offline case; the saved mobileData NetworkInfo is put back
        // before the next check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        done();
        assertEquals("Please Connect To internet", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(mobileData);
        done();
        // done checks network, then rating, then location, and stops at the first one that fails
        // with that check's own message.
        assertEquals("Select ratings", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.veryGood).performClick();
        // Choosing a rating shows no dialog by itself; the location dialog comes only on done,
        // because no fix was delivered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        done();
        assertEquals("Please enable location to submit your feedback.", Device.dialogShown());
        assertTrue(gateway.feedbacks.isEmpty());

        EditText remarks = activity.findViewById(R.id.feedbackText);
        InputMethodManager keyboard =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus, current focus and a shown keyboard are set up so that the touch below can be
        // checked to hide the keyboard.
        remarks.requestFocus();
        shadowOf(activity).setCurrentFocus(remarks);
        keyboard.showSoftInput(remarks, 0);
        // A down event at (1,1) on the feedback layout, outside the text field, must leave the
        // soft keyboard hidden.
        activity.findViewById(R.id.feedback).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
