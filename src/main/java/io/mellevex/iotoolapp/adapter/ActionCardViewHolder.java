package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionInputPanel;
import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotoolapp.R;

/**
 * Card for one action with an input editor. The editor is built on bind and torn down on unbind.
 */
public class ActionCardViewHolder extends RecyclerView.ViewHolder {

    ActionCallbacks callbacks;
    private Toolbar toolbar;
    ActionInputPanel editor;
    MenuItem editItem;
    private LinearLayout contentLayout;

    /**
     * Whether the card is expanded, meaning its editor accepts input.
     */
    boolean selected = false;

    public ActionCardViewHolder(View itemView, ActionCallbacks callbacks) {
        super(itemView);

        this.callbacks = callbacks;

        toolbar = (Toolbar) itemView.findViewById(R.id.card_toolbar);
        toolbar.inflateMenu(R.menu.menu_action);
        editItem = toolbar.getMenu().findItem(R.id.action_edit);

        contentLayout = (LinearLayout) itemView.findViewById(R.id.card_content);

    }

    public void unbind() {

        // Ensure that state of user input in card is saved
        if (editor != null) {
            // Input is saved through the callbacks under getAdapterPosition() before the editor is reset and
            // dropped, so the next bind builds a new one for its action.
            Bundle toSave = editor.collectValues();
            callbacks.onStateSaved(this.getAdapterPosition(), toSave);

            editor.reset();

            editor = null;
        }

        // Destroy views in content layout. They are recreated the next time the card is bound.
        contentLayout.removeAllViews();
        hideKeyboard();
        // Clearing the listener stops a recycled card from handling menu clicks for its old
        // action.
        toolbar.setOnMenuItemClickListener(null);
    }

    public boolean isSelected() {
        return selected;
    }

    public void bind(Action action, Bundle userInputFromState, boolean isSelected) {

        String title = action.getLabel();
        // A null label shows a placeholder title.
        toolbar.setTitle(title == null ? "(No title)" : title);

        selected = isSelected;

        // The edit item only appears for actions with parameters. Its icon shows "done" when
        // expanded and "edit" otherwise.
        if (action.getParameters().size() > 0) {

            editItem.setVisible(true);
            if (selected) {
                editItem.setIcon(R.drawable.ic_done_grey600_24dp);
            } else {
                editItem.setIcon(R.drawable.ic_mode_edit_grey600_24dp);
            }

        } else {
            editItem.setVisible(false);
        }
        toolbar.setOnMenuItemClickListener(new ActionMenuClickListener(this));

        // Create the editor the first time
        if (editor == null) {
            // Built only when absent, so binding again without an unbind keeps the existing editor
            // and its action.
            editor = new ActionInputPanel(contentLayout, action,
                    IoToolHelper.getDataDirName(contentLayout.getContext().getApplicationContext()), null);
        }

        editor.setInteractive(selected);

        // Restore input data if available
        if (userInputFromState != null) {
            // Saved input is applied after the editor exists, over its fresh values.
            editor.restoreValues(userInputFromState);
        }

    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) contentLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
