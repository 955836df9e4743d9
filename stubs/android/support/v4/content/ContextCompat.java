// Stand-in for support-v4's ContextCompat: the framework permission check.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }
}
