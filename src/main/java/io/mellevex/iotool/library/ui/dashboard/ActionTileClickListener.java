/*
 * A click runs the tile's action through subchild 1, then refreshState repaints the stroke to
 * clear the press colour.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.view.View;

class ActionTileClickListener implements View.OnClickListener {
    final ActionTile tile;

    ActionTileClickListener(ActionTile tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        tile.runAction(1);
        tile.refreshState();
    }
}
