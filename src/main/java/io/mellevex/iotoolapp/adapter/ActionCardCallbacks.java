package io.mellevex.iotoolapp.adapter;

import android.os.Bundle;

/**
 * Updates the adapter's model when a card reports a removal or saved state.
 */
class ActionCardCallbacks implements ActionCallbacks {


    final ActionAdapter adapter;

    ActionCardCallbacks(ActionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemRemoved(int position) {
        // The action and both state entries at that position are dropped before e(position) is
        // called.
        adapter.actions.remove(position);
        adapter.stateBundles.remove(position);
        adapter.expandedStates.remove(position);
        adapter.e(position);
    }

    @Override
    public void onStateSaved(int position, Bundle state) {
        // Replaces any earlier saved input for that position.
        adapter.stateBundles.put(position, state);
    }
}
