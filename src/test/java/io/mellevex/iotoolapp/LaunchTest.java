/*
 * Checks both ends of the launch. With storage granted through AppHost, the launcher path goes
 * through Splash to MainActivity, with its toolbar menu and the stored default for the first
 * button. Without it, a refused storage request finishes Splash with an explanation and starts
 * nothing.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.mellevex.iotoolapp.activity.MainActivity;
import io.mellevex.iotoolapp.activity.Splash;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesMainScreenWithToolbarMenuAndDefaultButtons() {
        Activity main = new AppHost().launch();
        assertTrue(main instanceof MainActivity);
        Toolbar toolbar = main.findViewById(R.id.action_bar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_start));
        // Button preferences are stored under preference_key_btn plus the button index; index 0
        // holds AccelerometerX@StarterSensor after launch.
        assertEquals("AccelerometerX@StarterSensor", android.preference.PreferenceManager
                .getDefaultSharedPreferences(main).getString(main.getString(R.string.preference_key_btn) + "0", null));
    }

    @Test
    public void refusedStoragePermissionExplainsAndFinishes() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // No AppHost is built here, so storage is not granted; -1 is
        // PackageManager.PERMISSION_DENIED.
        splash.get().onRequestPermissionsResult(69, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertTrue(splash.get().isFinishing());
        assertEquals(splash.get().getString(R.string.iot_external_storage_permission_explanation), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(null, next);
    }
}
