// Stand-in for support-v4's ActivityCompat: the framework runtime permission request.
package android.support.v4.app;

import android.app.Activity;

public final class ActivityCompat {

    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23, unlike the library.
        activity.requestPermissions(permissions, requestCode);
    }
}
