/*
 * Registers this listener with every provider the LocationManager lists, enabled or not, as soon
 * as it is constructed. It seeds the fix from the first last-known location found and replaces it
 * on each onLocationChanged. getLatitude and getLongitude read that one shared field, so callers
 * see 0 until some fix exists. canGetLocation and promptEnableLocation let a caller check the GPS
 * and network providers and send the user to the location settings. stopTracking ends the updates
 * that the constructor started.
 */
package com.zalmevex.agilelabs.ask.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Follows the device's location from the moment it is built until stopTracking; the latest fix is
 * kept, and latitude and longitude are 0 while there is none.
 */
public class GPSTracker implements LocationListener {
    /**
     * Each provider reports at most once every 10000 ms, and only after a move of 10 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 10000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context context;
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(false) also returns disabled providers, so this listener is registered once
        // for each listed provider.
        for (String provider : locationManager.getProviders(false)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            if (location == null) {
                // Only the first provider that has a stored fix seeds location; the last fixes of
                // later providers are ignored.
                location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Asks the user to turn location on, opening the location settings on OK.
     */
    public void promptEnableLocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Location is off");
        builder.setMessage("Please enable location to submit your feedback.");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void stopTracking() {
        // Unregisters this listener from every provider it was added to; the stored fix can still
        // be read afterwards.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
