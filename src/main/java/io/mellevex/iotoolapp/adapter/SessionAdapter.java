package io.mellevex.iotoolapp.adapter;

import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;

import java.util.List;

/**
 * List adapter for sessions, drawn with the session list item layout.
 */
public class SessionAdapter extends SelectableAdapter {

    // Current activity. Needed for rendering Snackbar
    MasterActivity activity;
    /**
     * One callback instance, created with the adapter and returned every time an action mode is
     * created.
     */
    private ActionMode.Callback actionModeCallback = new SessionActionModeCallback(this);

    public SessionAdapter(MasterActivity activity, List dataSet) {
        super(activity, dataSet, R.layout.list_item_session);

        this.activity = activity;
    }

    /**
     * Creates a view holder for a session item.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new view holder for a session item.
     */
    @Override
    public SelectableViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Only the inflated view is taken from the parent's holder. It is wrapped in a
        // SessionViewHolder.
        View view = super.createViewHolder(parent, viewType).itemView;
        return new SessionViewHolder(this, view);
    }

    @Override
    public void bindItem(SelectableViewHolder holder, int position) {

        // The parent binding runs first, then the session fields are filled.
        super.bindItem(holder, position);

        // Items must be Session instances; anything else fails the cast.
        Session model = (Session) getItems().get(position);
        ((SessionViewHolder) holder).bind(model);
    }

    @Override
    protected ActionMode.Callback createActionCallback() {
        return actionModeCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates every holder through createViewHolder.
        bindItem((SelectableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }
}
