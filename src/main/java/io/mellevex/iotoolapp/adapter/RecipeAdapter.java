package io.mellevex.iotoolapp.adapter;

import android.os.Handler;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Recipe;

import java.util.List;

/**
 * List adapter for recipes, using the session list item layout.
 */
public class RecipeAdapter extends SelectableAdapter {

    // Current activity. Needed for rendering Snackbar
    MasterActivity activity;
    private Handler handler = new Handler();
    /**
     * One callback instance, created with the adapter and returned every time an action mode is
     * created.
     */
    private ActionMode.Callback actionModeCallback = new RecipeActionModeCallback(this);

    public RecipeAdapter(MasterActivity activity, List dataSet) {
        // Call super method to render views according to this layout
        super(activity, dataSet, R.layout.list_item_session);

        this.activity = activity;
    }

    /**
     * Creates a view holder for a recipe item.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new view holder for a recipe item.
     */
    @Override
    public SelectableViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Only the inflated view is taken from the parent's holder. It is wrapped in a
        // RecipeViewHolder, which looks up the recipe views.
        View view = super.createViewHolder(parent, viewType).itemView;
        return new RecipeViewHolder(this, view);
    }

    @Override
    public void bindItem(SelectableViewHolder holder, int position) {

        // The parent binding runs first, then the recipe fields are filled.
        super.bindItem(holder, position);

        // Items must be Recipe instances; anything else fails the cast.
        Recipe model = (Recipe) getItems().get(position);
        ((RecipeViewHolder) holder).bind(model);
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
