package io.mellevex.iotoolapp.adapter;

import android.os.Bundle;

/**
 * Callbacks for things related to the card that callee could be interested in.
 */
interface ActionCallbacks {
    /**
     * Called when a card wants to remove itself from the adapter.
     *
     * @param position The position of the card to remove.
     */
    void onItemRemoved(int position);

    /**
     * Called when a card saves the user input it holds, so the card can be
     * restored from it later.
     *
     * @param position The position of the card in the adapter.
     * @param state    State bundle holding user input data.
     */
    void onStateSaved(int position, Bundle state);
}
