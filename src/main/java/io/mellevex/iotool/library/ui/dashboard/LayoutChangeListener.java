/*
 * Keeps a camera tile's position up to date. On every layout pass of the watched view, the current
 * screen position of the tile's container is recomputed and sent on through IoToolUtils.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.view.View;

import io.mellevex.iotool.library.base.IoToolUtils;

/**
 * Sends the camera tile's screen rectangle each time its layout changes, so the camera preview
 * follows the tile.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final CameraGraph tile;
    final Context context;

    LayoutChangeListener(CameraGraph tile, Context context) {
        this.tile = tile;
        this.context = context;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // All eight bounds arguments are ignored. The position is read fresh from the tile's
        // container, so it stays correct even when the watched view is not that container.
        IoToolUtils.sendViewPosition(tile.getContainer(), context);
    }
}
