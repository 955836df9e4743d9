package io.mellevex.iotoolapp.adapter;

import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.virtual.VirtualSensor;

import java.util.List;
import java.util.Locale;

/**
 * List adapter for virtual sensors. It fills the holder's views itself, because the holder has no
 * bind method.
 */
public class VirtualSensorAdapter extends SelectableAdapter {


    public VirtualSensorAdapter(MasterActivity activity, List dataSet) {
        super(activity, dataSet, R.layout.list_item_session);

    }

    /**
     * Creates a view holder for a virtual sensor item.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new view holder for a virtual sensor item.
     */
    @Override
    public SelectableViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Only the inflated view is taken from the parent's holder. It is wrapped in a
        // VirtualSensorViewHolder.
        View view = super.createViewHolder(parent, viewType).itemView;
        return new VirtualSensorViewHolder(this, view);
    }

    @Override
    public void bindItem(SelectableViewHolder holder, int position) {

        super.bindItem(holder, position);

        // Items must be VirtualSensor instances; anything else fails the cast.
        VirtualSensor model = (VirtualSensor) getItems().get(position);
        VirtualSensorViewHolder typedHolder = (VirtualSensorViewHolder) holder;

        typedHolder.titleView.setText(model.getName());
        typedHolder.subtitleView.setText(model.getType());
        // Requires a non-null, non-empty name, since charAt(0) throws on an empty one. Locale.US
        // keeps the letter locale-independent.
        Character c = model.getName().toUpperCase(Locale.US).charAt(0);
        typedHolder.letterView.setText(c.toString());
    }

    @Override
    protected ActionMode.Callback createActionCallback() {
        // Returns null rather than a callback, unlike the recipe and session adapters.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }
}
