package io.mellevex.iotoolapp.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.mellevex.iotoolapp.R;

/**
 * The Splash Activity is shown during the app launch.
 *
 * In "Launcher mode", the activity waits for at least two seconds from onResume()
 * and then runs the launch runnable.
 * In the meantime, it checks for the storage permission.
 * If the permission is refused, it displays an explanation toast and finishes.
 *
 * In "About mode", it shows the splash with the version and awaits a tap event.
 */
public class Splash extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity started by launchRunnable.
     */
    static final Class MAIN_ACTIVITY_CLASS = MainActivity.class;

    /** Handler for command execution */
    private Handler handler;

    /**
     * Set on every resume outside About mode. Used to work out how long the splash has been shown.
     */
    private long resumeTime = 0;
    /** Elapsed splash time, kept in the instance state. */
    private long elapsedTime = 0;
    private boolean aboutMode = false;
    private TextView versionView;

    private Runnable launchRunnable = new SplashFinishRunnable(Splash.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        aboutMode = getIntent()
                .getBooleanExtra("io.mellevex.iotool.activity.actions.EXTRA_ABOUT_MODE", false);

        if (aboutMode) {
            versionView = (TextView) findViewById(R.id.text_version);
            versionView.setVisibility(View.VISIBLE);

            try {
                PackageInfo info = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                versionView.setText("v" + info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // The handler exists only outside About mode. Every use of it is guarded by
            // !aboutMode.
            handler = new Handler();

            // Restores the elapsed time, so a recreated splash waits only the remainder of the two
            // seconds.
            if (savedInstanceState != null) {
                elapsedTime = savedInstanceState.getLong("time_elapsed");
            }
        }

        findViewById(R.id.root).setOnClickListener(this);
    }

    /**
     * Remove pending command from the handler loop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!aboutMode) {
            // We don't want the launchRunnable to be executed after the activity is paused.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Continues the launch if the storage permission was granted, otherwise explains and finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 69 is handled. Other codes are ignored.
            case 69:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Launches right away on grant, without waiting out the rest of the two
                    // seconds.
                    launchRunnable.run();

                } else {

                    Toast.makeText(
                            getApplicationContext(),
                            R.string.iot_external_storage_permission_explanation, // res id for text
                            Toast.LENGTH_LONG // toast duration
                    ).show();
                    finish();

                }
                return;
        }
    }

    /**
     * Waits for the storage permission and then launches the launchRunnable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!aboutMode) {
            boolean permissionGranted = false;
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                // Wait for the permission before executing launchRunnable
                handler.postDelayed(
                        new StoragePermissionRunnable(Splash.this), 100);

            }
            resumeTime = System.currentTimeMillis();
            if (permissionGranted) {
                // A minimum of 2000 ms. For example, 500 ms already elapsed gives a 1500 ms wait,
                // and 2500 ms is clamped to 0.
                long timeToFinish = 2000 - elapsedTime;
                timeToFinish = timeToFinish < 0 ? 0 : timeToFinish;
                handler.postDelayed(launchRunnable, timeToFinish);
            }
        }
    }

    /**
     * Saves the elapsed time before terminating. See #onResume.
     * @param outState The bundle to prepare
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!aboutMode) {
            // Adds the time since the latest onResume to the time restored from earlier runs.
            elapsedTime += System.currentTimeMillis() - resumeTime;
            outState.putLong("time_elapsed", elapsedTime);
        }
    }

    /**
     * Skip the splash, or close it in About mode.
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root) {
            if (aboutMode) {
                finish();
            } else {
                // Avoids both the click and the runnable to be executed.
                handler.removeCallbacksAndMessages(null);
                // Launches immediately and skips the remaining wait. The permission check is not
                // repeated here.
                launchRunnable.run();
            }
        }
    }

}
