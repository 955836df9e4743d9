/*
 * Receives clicks on a whole row and does nothing with them.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    RowClickListener(MultiSelectAdapter adapter) {
        this.adapter=adapter;
    }
    final MultiSelectAdapter adapter;
    @Override
    public void onClick(View v) {
    }
}
