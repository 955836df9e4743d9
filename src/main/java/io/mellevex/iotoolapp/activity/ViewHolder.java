/*
 * Caches a multi-select row's text view, check box and item value, so a reused row skips its
 * findViewById lookups.
 */
package io.mellevex.iotoolapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    ViewHolder(MultiSelectAdapter adapter) {
        this.adapter = adapter;
    }
    final MultiSelectAdapter adapter;
    protected TextView optionView;
    protected CheckBox checkBox;
    protected long value;
}
