package io.mellevex.iotoolapp.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import io.mellevex.iotoolapp.R;

import java.util.List;

/**
 * Row adapter with check boxes. Every element of items must be a MultiSelectItem, because getView
 * casts each one.
 */
public class MultiSelectAdapter extends ArrayAdapter {
    final TriggerActivity triggerActivity;
    private final Activity hostActivity;
    public final List items;

    /**
     * The list passed in is kept as items, the same list the superclass holds, and is not copied.
     */
    public MultiSelectAdapter(TriggerActivity activity,Activity context, List objects) {
        super(context, R.layout.rowbuttonlayout, objects);
        triggerActivity = activity;
        hostActivity = context;
        items = objects;
    }

    /**
     * Listeners are attached only when a row is inflated. They find their item through the check
     * box tag, so a reused row still acts on the item currently shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            LayoutInflater inflater = hostActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.multiselect_list_row, null);

            // Creates a ViewHolder and store references to the two children views
            // we want to bind data to.

            convertView.setOnClickListener(new RowClickListener(this));

            // Exactly one holder is created per inflated row and is stored as the row's tag.
            holder=new ViewHolder(this);
            holder.optionView = (TextView) convertView.findViewById(R.id.msl_option);
            holder.optionView.setOnClickListener(new OptionClickListener(this,holder));
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.msl_check);
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,holder));
            convertView.setTag(holder);
            // The tag must be set before setChecked below. setChecked fires CheckChangeListener,
            // which writes into whatever item the tag holds.
            holder.checkBox.setTag(items.get(position));
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the CheckBox.
            holder = (ViewHolder) convertView.getTag();
            // Rebinding the tag on reuse points the existing listeners at this position's item
            // rather than the previous one.
            holder.checkBox.setTag(items.get(position));
        }

        // Bind the data efficiently with the holder.
        holder = (ViewHolder) convertView.getTag();
        // Name, checked state and value are all read from the item at this position.
        holder.optionView.setText(((MultiSelectItem)items.get(position)).getName());
        holder.checkBox.setChecked(((MultiSelectItem) items.get(position)).isChecked());
        holder.value = ((MultiSelectItem) items.get(position)).getValue();
        return convertView;
    }

}
