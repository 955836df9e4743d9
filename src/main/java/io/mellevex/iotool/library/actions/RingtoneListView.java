package io.mellevex.iotool.library.actions;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list view that displays the ringtones that are available on a phone.
 *
 * When the user chooses a ringtone, the text after the item's last line break
 * (the ringtone's uri and id) is passed to {@link #onRingtoneSelected(String)}.
 *
 */
public abstract class  RingtoneListView extends ListView {

    private ArrayAdapter adapter;

    public RingtoneListView(Context context) {
        super(context, null);
        // ArrayAdapter with only a layout id needs that layout's root to be a TextView.
        // RingtoneClickListener also casts each row to TextView.
        adapter = new ArrayAdapter( context, LayoutIds.ringtone);
        setAdapter(adapter);

        // The listener holds only a weak reference to this view, so it does not keep the view
        // alive.
        setOnItemClickListener(new RingtoneClickListener(this));

        RingtoneManager manager = new RingtoneManager(context.getApplicationContext());
        manager.setType(RingtoneManager.TYPE_ALL);
        Cursor ringtones = manager.getCursor();
        while (ringtones.moveToNext()) {

            String name = ringtones.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String uriString = ringtones.getString(RingtoneManager.URI_COLUMN_INDEX);
            String rowId = ringtones.getString(RingtoneManager.ID_COLUMN_INDEX);
            // Row text is "title\nuri/id". For example, title "Beep", uri "U" and id "7" give
            // "Beep\nU/7". The listener keeps only what follows the last newline.
            String item = name + "\n" + uriString + "/" + rowId;
            adapter.add(item);

        }


        adapter.notifyDataSetChanged();

    }

    /**
     * Receives the "uri/id" part of the chosen row.
     */
    public abstract void onRingtoneSelected(String ringtoneUri);

}
