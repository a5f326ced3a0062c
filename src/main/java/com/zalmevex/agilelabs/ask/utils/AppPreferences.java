package com.zalmevex.agilelabs.ask.utils;

import android.content.Context;

/**
 * Preferences of the app; the screens only create it.
 */
public class AppPreferences {

    /**
     * Both constructors keep no state.
     */
    public AppPreferences(Context context) {
    }

    public AppPreferences() {
    }
}
