/*
 * Covers registration from MainActivity's register screen against a GatewayStub started per test
 * with the version it reports. A successful reply stores Device.MSISDN, the LOB and a device id
 * and opens the prompt. A newer gateway version sends the user to the store. No network, Wi-Fi, an
 * unreachable gateway or a destroyed screen each stop registration without storing deviceId1.
 * Device.tapRegister lets the flip run before the request goes out, and Device.waitFor or
 * dialogShown run the main looper until the reply has been handled.
 */
package com.zalmevex.agilelabs.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import gateway.GatewayStub;
import unnamed.FeedbackPromptFragment;
import unnamed.RegisterFragment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private GatewayStub gateway;
    private SharedPreferences prefs;

    @Before
    public void install() throws Exception {
        Device.install();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("airtelASK", Context.MODE_PRIVATE);
    }

    @After
    public void stopGateway() {
        // Every test assigns gateway through start or startGateway, so there is always one to
        // stop.
        gateway.stop();
    }

    private MainActivity start(String gatewayVersion) throws Exception {
        gateway = Device.startGateway(gatewayVersion);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void registeringStoresTheGatewaysIdsAndOpensThePrompt() throws Exception {
        MainActivity activity = start("2.0");
        Device.tapRegister(activity);

        Device.waitFor(() -> Device.shown(activity) instanceof FeedbackPromptFragment);
        // The gateway's MSISDN and LOB are saved under userId and addAttrib.
        assertEquals(Device.MSISDN, prefs.getString("userId", null));
        assertEquals(Device.LOB, prefs.getString("addAttrib", null));
        assertNotNull(prefs.getString("deviceId", null));
        // deviceId1 must equal deviceId; MainActivity opens on the prompt once deviceId1 is set.
        assertEquals(prefs.getString("deviceId", null), prefs.getString("deviceId1", null));
        // With any dashes removed, the key recorded by the gateway must still be at least 32
        // characters long.
        assertTrue(gateway.keys.get(0).replace("-", "").length() >= 32);
    }

    @Test
    public void aReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        gateway = Device.startGateway("2.0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View dots = controller.get().findViewById(R.id.dotsProgressBar);
        // A loopback socket with backlog 1 that never accepts or answers keeps the register
        // request pending while the activity is destroyed.
        try (ServerSocket silentGateway = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            prefs.edit().putString("gatewayAddress", "http://127.0.0.1:" + silentGateway.getLocalPort()).commit();
            Device.tapRegister(controller.get());
            // The screen is gone before any reply arrives; closing the socket when the try block
            // ends lets the request finish.
            controller.pause().stop().destroy();
        }

        // The dots hide once the request has ended, and by then no deviceId1 may have been stored.
        Device.waitFor(() -> dots.getVisibility() == View.GONE);
        assertNull(prefs.getString("deviceId1", null));
    }

    @Test
    public void aVersionTheGatewayDoesNotTakeLeadsToTheStore() throws Exception {
        // A gateway that reports 3.0 is a version the app does not accept, so the user is told to
        // update.
        MainActivity activity = start("3.0");
        Device.tapRegister(activity);

        assertEquals("Version 3.0 is out, please update the app.", Device.dialogShown());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts an activity whose data is the store link built from the
        // package name and 2.0.
        assertEquals("market://details?id=com.zalmevex.agilelabs.ask&2.0",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // After the update dialog the register screen stays and no deviceId1 is stored.
        assertTrue(Device.shown(activity) instanceof RegisterFragment);
        assertNull(prefs.getString("deviceId1", null));
    }

    @Test
    public void registeringNeedsMobileData() throws Exception {
        MainActivity activity = start("2.0");
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the first check fails with a toast, before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.register).performClick();
        assertEquals("Please Connect To internet", ShadowToast.getTextOfLatestToast());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A connected Wi-Fi network passes the connectivity check but is refused, because
        // registration needs mobile data.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        activity.findViewById(R.id.register).performClick();
        assertEquals("Please use mobile data for submitting the feedback.", Device.dialogShown());
    }

    @Test
    public void aGatewayThatDoesNotAnswerShowsTheTechnicalIssue() throws Exception {
        MainActivity activity = start("2.0");
        // Stopping the gateway before the tap leaves the stored address pointing at a closed port,
        // so the request fails.
        gateway.stop();
        Device.tapRegister(activity);

        // Only the start of the message is checked.
        assertTrue(Device.dialogShown().startsWith("Due to some technical issue"));
        assertNull(prefs.getString("deviceId1", null));
    }
}
