/*
 * Opens an untitled dialog that holds a new SyncLogView, sets the window's size and opacity, and
 * starts the view listening for sync messages. Listening stops when the dialog is dismissed.
 */
package io.mellevex.iotool.library.lookup;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class SyncMonitorDialog {

    public static void showMonitorDialog(Context context, int width, int height, float alpha) {
        final SyncLogView monitorView = new SyncLogView(context);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(monitorView);

        dialog.show();

        // The window attributes are copied and changed only after show(), then written back with
        // setAttributes.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // A width or height of 0 means fill the parent, and any other value is used as given; for
        // example, width 0 and height 400 give a full-width window 400 pixels tall.
        lp.width = (width == 0) ? WindowManager.LayoutParams.MATCH_PARENT : width;
        lp.height = (height == 0) ? WindowManager.LayoutParams.MATCH_PARENT : height;
        // Window alpha sets the whole window's opacity, from 0 for fully transparent to 1 for
        // opaque.
        lp.alpha = alpha;

        dialog.getWindow().setAttributes(lp);

        monitorView.startListening();

        // On dismissal the listener calls stopListening, which unregisters the receiver that
        // startListening registered.
        dialog.setOnDismissListener(new SyncMonitorDismissListener(monitorView));
    }
}
