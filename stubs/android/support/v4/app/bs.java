// Stand-in for support-v4's NotificationCompat.Builder under its shortened name
// android.support.v4.app.bs: a thin name for NotificationCompat.Builder.
package android.support.v4.app;

import android.content.Context;

public class bs extends NotificationCompat.Builder {

    public bs(Context context) {
        super(context);
    }
}
