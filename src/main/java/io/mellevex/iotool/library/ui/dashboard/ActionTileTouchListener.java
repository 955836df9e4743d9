/*
 * Gives press feedback on an ActionTile. Touch down paints the selected stroke; a cancel, or a
 * drag outside the container while highlighted is false, puts the grid stroke back. Coordinates
 * are relative to the container, so anything below 0 or past its width or height counts as
 * outside.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.view.MotionEvent;
import android.view.View;

class ActionTileTouchListener implements View.OnTouchListener {
    final ActionTile tile;

    ActionTileTouchListener(ActionTile tile) {
        this.tile = tile;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tile.highlight();
                break;
            case MotionEvent.ACTION_CANCEL:
                tile.refreshState();
                break;
            case MotionEvent.ACTION_MOVE:
                if ((event.getY() > tile.getContainer().getHeight()
                        || event.getY() < 0
                        || event.getX() > tile.getContainer().getWidth()
                        || event.getX() < 0)
                        && !tile.highlighted) {
                    tile.unhighlight();
                }
        }

        // Returning false leaves the event unconsumed, so the container's click listener still
        // fires.
        return false;
    }
}
