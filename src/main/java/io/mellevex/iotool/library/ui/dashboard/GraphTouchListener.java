/*
 * Pans a chart's time position with horizontal drags, holding the chart only through a weak
 * reference and returning false once it has been collected.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

class GraphTouchListener implements View.OnTouchListener {

    private WeakReference graphRef;

    public GraphTouchListener(final ChartGraph g) {
        graphRef = new WeakReference<ChartGraph>(g);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final ChartGraph g = (ChartGraph) graphRef.get();
        if (g == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            g.lastTouchX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging right moves time back. A drag as wide as the X axis bounds shifts time by one
            // getInterval().
            double tl = g.dataSource.getTime() - (event.getX() - g.lastTouchX) * g.dataSource.getInterval() / g.chartModel.getXAxis().getBounds().width();
            g.dataSource.setTime(tl);
            g.lastTouchX = event.getX();
        }
        return true;
    }
}
