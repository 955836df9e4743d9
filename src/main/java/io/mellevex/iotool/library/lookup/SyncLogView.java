/*
 * TextView that shows the last 50 sync monitor messages, newest first. startListening registers a
 * receiver for the sync monitor broadcast, and that receiver feeds appendMessage; stopListening
 * unregisters it. Both methods are guarded by the receiver field, so repeated calls register or
 * unregister at most once.
 */
package io.mellevex.iotool.library.lookup;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SyncLogView extends TextView {

    private int maxLines = 50;
    private List lines = new ArrayList();
    private SyncLogReceiver receiver;

    public SyncLogView(Context context) {
        super(context);
    }

    /**
     * Adds the message, drops the oldest entries beyond maxLines, then rebuilds the whole text.
     * For example, when a 51st message arrives, the first one stored is removed.
     */
    final void appendMessage(String message) {
        lines.add(message);

        while (lines.size() > maxLines) {
            lines.remove(0);
        }

        StringBuilder sb = new StringBuilder();

        // Newest message first
        for (int i = lines.size()-1; i>=0; i--) {
            if (sb.length() > 1) {
                sb.append("\n");
            }
            sb.append((String)lines.get(i));
        }

        this.setText(sb.toString());
    }

    public void startListening() {
        // Guarded so a second call does not register a second receiver for the same view.
        if (receiver == null) {
            receiver = new SyncLogReceiver(this, this);
            getContext().registerReceiver(receiver, new IntentFilter("io.mellevex.iotool.SyncMonitorMessage"));
        }
    }

    public void stopListening() {
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) { }
            receiver = null;
        }
    }
}
