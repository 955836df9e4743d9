package io.mellevex.iotoolapp.adapter;

import android.os.Bundle;
import android.util.SparseArray;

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
        // called; the entries of the cards after it move down one key with their cards.
        adapter.actions.remove(position);
        removeAndShift(adapter.stateBundles, position);
        removeAndShift(adapter.expandedStates, position);
        adapter.notifyItemRemoved(position);
    }

    private static void removeAndShift(SparseArray entries, int position) {
        entries.remove(position);
        for (int i = 0; i < entries.size(); i++) {
            int key = entries.keyAt(i);
            if (key > position) {
                Object value = entries.valueAt(i);
                entries.removeAt(i);
                entries.put(key - 1, value);
            }
        }
    }

    @Override
    public void onStateSaved(int position, Bundle state) {
        // Replaces any earlier saved input for that position.
        adapter.stateBundles.put(position, state);
    }
}
