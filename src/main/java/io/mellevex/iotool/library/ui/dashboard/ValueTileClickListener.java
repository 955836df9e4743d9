/*
 * Each click flips the presenter's active flag and repaints the stroke, since setSelected alone
 * does not repaint.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.view.View;

class ValueTileClickListener implements View.OnClickListener {
    final ValueTile tile;

    ValueTileClickListener(ValueTile tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        tile.setSelected(!tile.isSelected());
        tile.updateStroke();
    }
}
