// Stand-in for support-v4's ContextCompat under its shortened name android.support.v4.b.c.
package android.support.v4.b;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class c {

    private c() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
