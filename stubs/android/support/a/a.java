// Stand-in for the support library's MultiDex (com.android.support:multidex, shortened to
// android.support.a.a): the VM here loads one class path, so there is nothing to install.
package android.support.a;

import android.content.Context;

public final class a {

    private a() {
    }

    /** install(Context) */
    public static void a(Context context) {
    }
}
