package io.mellevex.iotoolapp.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotoolapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that manages the list of actions.
 */
public class ActionAdapter extends RecyclerView.Adapter {

    /**
     * Action model.
     */
    List actions;

    /**
     * Saved user input state of the cards, by position.
     */
    SparseArray stateBundles;
    /**
     * Expanded (selected) state by key. A missing entry falls back to selectionMode when the card
     * is bound.
     */
    SparseArray expandedStates;

    private ActionCallbacks listener;
    private boolean selectionMode = false;

    public ActionAdapter(boolean selectionMode) {
        super();

        this.selectionMode = selectionMode;
        actions = new ArrayList();
        stateBundles = new SparseArray();
        expandedStates = new SparseArray();

        // Card callbacks edit this adapter's lists directly, so they use the same position keys as
        // the model.
        listener = new ActionCardCallbacks(this);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type
        return 0;
    }

    public ActionCardViewHolder createCardHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_action, parent, false);
        return new ActionCardViewHolder(view, listener);
    }

    public void bindCard(ActionCardViewHolder holder, int position) {

        // Missing saved input binds as null, and a missing expanded state falls back to
        // selectionMode.
        holder.bind((Action) actions.get(position),
                (Bundle) stateBundles.get(position, null),
                (Boolean) expandedStates.get(position, selectionMode));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleCard((ActionCardViewHolder) holder);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((ActionCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    /**
     * Cleanly unwraps the card and saves its state before cleaning up. Stores expanded state
     * for when the card is re-bound.
     *
     * @param holder The card holder that is being recycled.
     */
    public void recycleCard(ActionCardViewHolder holder) {
        super.onViewRecycled(holder);

        int id = holder.getAdapterPosition();
        // Store the expanded state before unbinding, so the card comes back the same way when it
        // is bound again under that key.
        expandedStates.put(id, holder.isSelected());

        holder.unbind();
    }


    /**
     * Adds actions to the model and adapter.
     *
     * @param actions Actions to add
     */
    public void addActions(Action... actions) {
        // notifyItemInserted is called with each new last index. For example, adding two actions to a list of 3
        // calls it with 3 and then 4.
        for (Action a : actions) {
            this.actions.add(a);
            notifyItemInserted(this.actions.size() - 1);
        }
    }

    /**
     * Gets a copy of the current actions.
     *
     * @return Actions from the model
     */
    public List getActions() {
        // Returns a copy, so callers can change the list without touching the adapter's model.
        return new ArrayList(actions);
    }

    /**
     * Gets the current state bundles.
     *
     * @return Action state bundles by index
     */
    public SparseArray getStateBundles() {
        // Returns the live array, not a copy, so changes made by callers show up in the adapter.
        return stateBundles;
    }
}
