/*
 * Stand-in for an action plug-in app (another app): the receiver its actions are sent to. It keeps
 * each action intent it receives (class, parameter list, values Bundle and the extras Bundle with
 * io.mellevex.iotool.FileDirExtra) so that a run can read them back.
 */
package org.example.actionplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class IoToolActionProvider extends BroadcastReceiver {

    public static final List<Intent> received = new ArrayList<Intent>();

    @Override
    public void onReceive(Context context, Intent intent) {
        received.add(new Intent(intent));
    }
}
