// Stand-in for the support library's MultiDex (com.android.support:multidex): the VM here loads
// one class path, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * The body is empty; the library likewise does nothing on ART.
     */
    public static void install(Context context) {
    }
}
