/*
 * Holds the title, subtitle and letter views of a virtual sensor row, which VirtualSensorAdapter
 * fills directly in bindItem; clicks and selection are left to the base selectable holder.
 */
package io.mellevex.iotoolapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;

/**
 * View holder for virtual sensor items in virtual sensor list.
 */
class VirtualSensorViewHolder extends SelectableViewHolder {

    final VirtualSensorAdapter adapter;
    /**
     * Package-private so the adapter can set the texts itself, since this holder has no bind
     * method.
     */
    TextView titleView;
    TextView subtitleView;
    private ImageView circleView;
    TextView letterView;


    public VirtualSensorViewHolder(VirtualSensorAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        circleView = (ImageView) view.findViewById(R.id.circle_shape);
        letterView = (TextView) view.findViewById(R.id.circle_letter);

    }
}
