/*
 * RecyclerView adapter for Trigger rows with selection support. Row creation and binding both pass
 * through SelectableAdapter first; the resulting row view is then rewrapped in a TriggerViewHolder
 * and filled from the Trigger at that position. The single action-mode callback created with the
 * adapter is returned whenever the base class asks for one. The activity passed in is kept so
 * holders and the callback can reach it.
 */
package io.mellevex.iotoolapp.adapter;

import android.os.Handler;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.List;

/**
 * Lists Trigger items with selection support. It uses the session list item layout, so
 * TriggerViewHolder finds the same view ids.
 */
public class TriggerAdapter extends SelectableAdapter {

    /**
     * One callback instance is handed out every time an action mode is created.
     */
    private ActionMode.Callback actionModeCallback = new TriggerActionModeCallback(this);

    private Handler handler = new Handler();
    /**
     * Package-visible so other classes in this package, such as the holders and the callback, can
     * reach the hosting activity.
     */
    MasterActivity activity;

    public TriggerAdapter(MasterActivity activity, List data) {
        super(activity, data, R.layout.list_item_session);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createViewHolder, so this cast holds.
        SelectableViewHolder selTriggerViewHolder = (SelectableViewHolder) holder;
        bindItem(selTriggerViewHolder, position);
    }

    /**
     * The RecyclerView entry point only delegates, so createViewHolder is the single place that
     * decides the holder type.
     */
    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public SelectableViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The base holder only inflates the row; its view is rewrapped.
        View view = super.createViewHolder(parent, viewType).itemView;
        // The view is rewrapped so that bindItem's cast to TriggerViewHolder holds for every
        // holder this adapter hands out.
        return new TriggerViewHolder(this, view);
    }

    @Override
    public void bindItem(SelectableViewHolder holder, int position) {
        // The base binding runs first, and only after it are the trigger's own fields written into
        // the holder.
        super.bindItem(holder, position);
        // The data list must hold only Trigger objects, or this cast throws.
        Trigger trigger = (Trigger) getItems().get(position);
        ((TriggerViewHolder) holder).bind(trigger);
    }

    /**
     * The same callback object is returned on every call, so its state is shared by every action
     * mode this adapter starts.
     */
    @Override
    protected ActionMode.Callback createActionCallback() {
        return actionModeCallback;
    }
}
