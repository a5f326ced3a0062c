/*
 * Entry activity that puts one of two fragments into R.id.container, depending on whether a device
 * id was stored earlier. onCreate first records the app's version name in private shared
 * preferences. It then sets deviceRegistered when the deviceId1 key holds a value, and adds the
 * start fragment only on a fresh start.
 */
package com.zalmevex.agilelabs.ask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import unnamed.FeedbackPromptFragment;
import unnamed.RegisterFragment;

public class MainActivity extends Activity {
    /**
     * Read by showStartFragment, so it must be set before that call.
     */
    private boolean deviceRegistered = false;

    public void showStartFragment() {
        // Registered devices get the feedback prompt and others get registration. Because add is
        // used, calling this again stacks another fragment in the container.
        if (deviceRegistered) {
            getFragmentManager().beginTransaction().add(R.id.container, new FeedbackPromptFragment()).commit();
        } else {
            getFragmentManager().beginTransaction().add(R.id.container, new RegisterFragment()).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flip_main);

        //Look if app is already registered
        SharedPreferences askPrefs = getApplicationContext().getSharedPreferences(
                "airtelASK", Context.MODE_PRIVATE);
        // The version-change dialogs send the user to the store with this version name.
        try {
            // apply saves asynchronously; the stored version name is refreshed on every create.
            askPrefs.edit().putString("applicationVersionName",
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName).apply();
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
        // Any stored value, even an empty string, counts as registered; only a missing key leaves
        // the flag false.
        if (askPrefs.getString("deviceId1", null) != null)
            deviceRegistered = true;
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here again would duplicate it.
        if (savedInstanceState == null) {
            showStartFragment();
        }
    }
}
