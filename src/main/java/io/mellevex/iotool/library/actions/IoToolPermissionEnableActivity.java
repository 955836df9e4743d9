package io.mellevex.iotool.library.actions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the runtime permissions named in the launching intent and returns the granted ones as a
 * String[] result extra. The result stays RESULT_CANCELED unless the system answers the request
 * or every permission is already granted.
 */
public class IoToolPermissionEnableActivity extends Activity {

    private boolean permissionRequested = false;

    public IoToolPermissionEnableActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This default result is kept if the activity finishes without a permission answer.
        setResult(Activity.RESULT_CANCELED);
    }

    protected void onResume() {
        super.onResume();

        // onResume runs again after the system permission dialog closes; this flag stops the
        // request from repeating.
        if(!permissionRequested) {
            Intent intent = getIntent();

            // Request only the permissions that are not granted yet
            if (intent.hasExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION"))  {
                // A single-permission extra takes precedence over the array extra.
                String perm = intent.getStringExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION");

                // Nothing is requested if the permission is already granted; it is returned as
                // granted at once.
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissionRequest = {perm};
                    this.permissionRequested = true;
                    ActivityCompat.requestPermissions(this, permissionRequest, 254);
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_GRANTED_PERMISSIONS", new String[]{perm}));
                    finish();
                }
            }
            else {
                if(intent.hasExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION_ARRAY")) {
                    String[] perms = intent.getStringArrayExtra("io.mellevex.iotool.extras.EXTRA_PERMISSION_ARRAY");

                    List stillNeedList = new ArrayList(perms.length);

                    for (String perm : perms) {
                        if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                            stillNeedList.add(perm);
                        }
                    }

                    this.permissionRequested = true;
                    // stillNeedList is empty when every permission was already granted; nothing
                    // is requested then, and all of them are returned as granted.
                    if (stillNeedList.isEmpty()) {
                        setResult(Activity.RESULT_OK, new Intent().putExtra("io.mellevex.iotool.extras.EXTRA_GRANTED_PERMISSIONS", perms));
                        finish();
                    } else {
                        ActivityCompat.requestPermissions(this, (String[])stillNeedList.toArray(new String[stillNeedList.size()]), 254);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 254:
                // An empty result means the request was interrupted, and the caller gets
                // RESULT_CANCELED.
                if (grantResults.length <= 0) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    List grantedPermsList = new ArrayList(grantResults.length);

                    // permissions and grantResults are parallel arrays, so index i pairs a name
                    // with its result.
                    for (int i=0;i < grantResults.length;i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            grantedPermsList.add(permissions[i]);
                        }
                    }

                    Intent grantedPermsIntent = new Intent();
                    grantedPermsIntent.putExtra("io.mellevex.iotool.extras.EXTRA_GRANTED_PERMISSIONS", (String[])grantedPermsList.toArray(new String[grantedPermsList.size()]));
                    // RESULT_OK is returned even when nothing was granted; the extra is then an
                    // empty array.
                    setResult(Activity.RESULT_OK, grantedPermsIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
