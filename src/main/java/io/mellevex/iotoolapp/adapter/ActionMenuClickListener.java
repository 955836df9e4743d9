package io.mellevex.iotoolapp.adapter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import io.mellevex.iotoolapp.R;

/**
 * Handles menu click events on the card action bar.
 */
class ActionMenuClickListener implements Toolbar.OnMenuItemClickListener {

    final ActionCardViewHolder card;

    ActionMenuClickListener(ActionCardViewHolder card) {
        this.card = card;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean processed = true;
        // Edit toggles the expanded state. On collapse, the keyboard is hidden and the input is
        // saved under getAdapterPosition().
        if (item.getItemId() == card.editItem.getItemId()) {

            // Change state between editable and static mode
            card.selected = !card.selected;
            // The editor is set here, because bind installs this listener and creates the editor
            // together, and unbind clears both.
            card.editor.setInteractive(card.selected);
            if (card.selected) {
                card.editItem.setIcon(R.drawable.ic_done_grey600_24dp);
            } else {
                card.hideKeyboard();
                card.editItem.setIcon(R.drawable.ic_mode_edit_grey600_24dp);
                // Save the input values of this card
                Bundle toSave = card.editor.collectValues();
                card.callbacks.onStateSaved(card.getAdapterPosition(), toSave);
            }

        } else if (item.getItemId() == R.id.action_delete) {
            // Remove this card
            card.callbacks.onItemRemoved(card.getAdapterPosition());
        } else {
            // Unknown items return false so the click is not reported as handled.
            processed = false;
        }

        return processed;
    }
}
