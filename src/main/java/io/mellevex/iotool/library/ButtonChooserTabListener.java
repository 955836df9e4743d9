/*
 * Reacts to tab changes in a ButtonChooser. The "<empty>" tab returns the "XXXDEF" id with type
 * "Empty" at once.
 */
package io.mellevex.iotool.library;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

class ButtonChooserTabListener implements TabHost.OnTabChangeListener
{
    final ButtonChooser chooser ;

    ButtonChooserTabListener(ButtonChooser parent)
    {
        chooser = parent;
    }

    @Override
    public void onTabChanged(String tabId) {
        if(tabId.compareTo("<empty>")==0)
            chooser.returnSelection("XXXDEF", "Empty");

        // The Actions tab cancels the chooser and returns the opening flag and slot position
        // instead. PreferencesDashboard.onActivityResult uses these to open the action list.
        if(tabId.compareTo(chooser.getString(ResourceIds.actions))==0)
        {
            Intent intent = new Intent();
            intent.putExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra", true);
            intent.putExtra("io.mellevex.iotool.SensorChooserPositionExtra",chooser.sensorPosition);
            chooser.setResult(Activity.RESULT_CANCELED,intent);
            chooser.finish();
        }
    }
}
