/*
 * Handles a tap on a ringtone row by taking the text after the row's last line break and handing
 * it to the owning RingtoneListView, but only while that view is still reachable.
 */
package io.mellevex.iotool.library.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class RingtoneClickListener implements OnItemClickListener {

    private WeakReference ownerRef;

    public RingtoneClickListener(RingtoneListView owner) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        RingtoneListView owner = (RingtoneListView) ownerRef.get();
        if (owner != null) {
            String item = ((TextView)view).getText().toString();
            // With no line break lastIndexOf returns -1, so substring(0) passes on the whole row
            // text.
            int lastNewline = item.lastIndexOf("\n");
            String ringToneUri = item.substring(lastNewline + 1);
            owner.onRingtoneSelected(ringToneUri);
        }


	}


}
