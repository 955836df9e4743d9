// Stand-in for support-v4's NavUtils under its shortened name android.support.v4.app.bf.
package android.support.v4.app;

import android.app.Activity;

public final class bf {

    private bf() {
    }

    /** navigateUpFromSameTask */
    public static void a(Activity activity) {
        NavUtils.navigateUpFromSameTask(activity);
    }
}
