package com.zalmevex.agilelabs.ask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.GatewayStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start do as a device would: install the app and let its work run.
 */
public final class Device {
    /**
     * The gateway answers registration with these, so tests compare stored and sent values with
     * them.
     */
    public static final String MSISDN = "910000000001";
    public static final String LOB = "Prepaid";

    private Device() {
    }

    /** Grants the manifest's permissions, as an install does for this target SDK. */
    public static void install() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants nothing by itself; without this the location and phone reads fail.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Starts the gateway stand-in on a free loopback port and points the app's setting at it. */
    public static GatewayStub startGateway(String version) throws Exception {
        // Port 0 picks a free port; the key file lets the gateway read the RSA-wrapped key.
        GatewayStub gateway = new GatewayStub(0, MSISDN, LOB, version, "stubs/gateway_private.key");
        // commit, not apply, so the address is written before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("airtelASK", Context.MODE_PRIVATE).edit()
                .putString("gatewayAddress", gateway.address()).commit();
        return gateway;
    }

    /** Runs the main looper until the app's background work has led to the given state. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Real time, since the app's requests run on other threads; 20 s caps a hung wait.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            // The sleep lets background threads move; idle then runs what they posted to the main
            // looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the register image and lets the flip run, after which the request goes out. */
    public static void tapRegister(Activity activity) {
        activity.findViewById(R.id.register).performClick();
        // One second of looper time covers the 500 ms flip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for a dialog and returns its message. */
    public static String dialogShown() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The screen the activity shows. */
    public static Fragment shown(Activity activity) {
        // The screen is the fragment in R.id.container.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }
}
