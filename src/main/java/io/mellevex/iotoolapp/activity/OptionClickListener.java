/*
 * Lets a tap on a row's text toggle its item, the same as tapping the check box.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    OptionClickListener(MultiSelectAdapter adapter,ViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }
    final MultiSelectAdapter adapter;
    final ViewHolder holder;
    @Override
    public void onClick(View v) {
        // The row's item is stored as the check box tag
        MultiSelectItem item = (MultiSelectItem) holder.checkBox.getTag();
        // The item flips first and the box is set to match. setChecked also fires
        // CheckChangeListener, which writes the same value back.
        item.setChecked(!item.isChecked());
        holder.checkBox.setChecked(item.isChecked());
        adapter.triggerActivity.updateExecuteButton();
    }
}
