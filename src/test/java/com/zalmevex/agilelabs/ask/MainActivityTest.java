/*
 * Checks which screen MainActivity starts on: RegisterFragment while no deviceId1 is stored, and
 * FeedbackPromptFragment once it is. After recreating the registered activity the fragment manager
 * must hold exactly one fragment, so the start screen is not added a second time.
 */
package com.zalmevex.agilelabs.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FeedbackPromptFragment;
import unnamed.RegisterFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void install() throws Exception {
        Device.install();
    }

    @Test
    public void startShowsRegisterUntilADeviceIdIsStored() {
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Device.shown(fresh) instanceof RegisterFragment);

        RuntimeEnvironment.getApplication().getSharedPreferences("airtelASK", Context.MODE_PRIVATE).edit()
                .putString("deviceId1", "device-1").commit();
        ActivityController<MainActivity> registered = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Device.shown(registered.get()) instanceof FeedbackPromptFragment);

        // recreate destroys the activity and builds it again from its saved state, in which the
        // fragment manager restores the earlier fragment.
        registered.recreate();
        assertEquals(1, registered.get().getFragmentManager().getFragments().size());
    }
}
