/*
 * Turns the stored URL string into an ACTION_VIEW intent and starts it from the stored context
 * when the dialog is clicked.
 */
package io.mellevex.iotool.library;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens its web page in a viewer app when the dialog button is clicked.
 */
final class OpenUrlListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;

    OpenUrlListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button this listener is attached to opens the same
        // page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
