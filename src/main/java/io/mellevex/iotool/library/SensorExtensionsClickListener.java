/*
 * A click listener that opens the sensor extensions web page from the ButtonChooser by starting an
 * ACTION_VIEW intent.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SensorExtensionsClickListener implements View.OnClickListener {
    final ButtonChooser chooser;

    SensorExtensionsClickListener(ButtonChooser buttonChooser) {
        super();
        this.chooser = buttonChooser;
    }

    @Override
    public void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no installed app handles the view
        // intent; nothing here catches it.
        chooser.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://extensions.example/extensions/sensors")));
    }
}
