/*
 * Copies a row check box's new state into the MultiSelectItem held as the box's tag, then has
 * TriggerActivity refresh its execute button.
 */
package io.mellevex.iotoolapp.activity;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    CheckChangeListener(MultiSelectAdapter adapter,ViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }
    final MultiSelectAdapter adapter;
    final ViewHolder holder;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter rebinds this tag each time a row is reused, so this reads the item the row
        // shows now.
        MultiSelectItem chk= (MultiSelectItem) holder.checkBox.getTag();
        chk.setChecked(buttonView.isChecked());
        adapter.triggerActivity.updateExecuteButton();
    }
}
