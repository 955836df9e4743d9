/*
 * Gives press feedback on a ValueTile. Touch down paints the value-coloured stroke, and dragging
 * outside the container restores the grid stroke unless the sensor is selected. Returning false
 * keeps the click listener working.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.view.MotionEvent;
import android.view.View;

class ValueTileTouchListener implements View.OnTouchListener {
    final ValueTile tile;

    ValueTileTouchListener(ValueTile tile) {
        this.tile = tile;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tile.highlight();
                break;
            case MotionEvent.ACTION_MOVE:
                if ((event.getY() > tile.getContainer().getHeight()
                        || event.getY() < 0
                        || event.getX() > tile.getContainer().getWidth()
                        || event.getX() < 0)
                        && !tile.isSelected()) {
                    tile.unhighlight();
                }
        }

        return false;
    }
}
