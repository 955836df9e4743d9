/*
 * Gives press feedback on an EmptyTile. The stroke turns to the primary colour on touch down and
 * back to the grid colour on release or when the finger leaves the container. There is no state
 * check, unlike the other tiles. Returning false leaves the event for other handlers.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.view.MotionEvent;
import android.view.View;

class EmptyTileTouchListener implements View.OnTouchListener {

    final EmptyTile tile;

    EmptyTileTouchListener(EmptyTile tile) {
        this.tile = tile;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tile.unhighlight();
                break;
            case MotionEvent.ACTION_UP:
                tile.highlight();
                break;
            case MotionEvent.ACTION_MOVE:
                // The coordinates are relative to the container, so below 0 or past its width or
                // height means the finger is outside.
                if (event.getY() > tile.getContainer().getHeight()
                        || event.getY() < 0
                        || event.getX() > tile.getContainer().getWidth()
                        || event.getX() < 0)
                    tile.highlight();
        }

        return false;
    }
}
