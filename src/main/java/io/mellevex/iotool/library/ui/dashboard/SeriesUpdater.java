/*
 * Appends a batch of samples to a chart's points when run on the chart's handler. For line series
 * that already have points it first adds a gap marker or threshold crossing points, then adds each
 * sample coloured by its value, trimming old points unless the batch replaces the series.
 */
package io.mellevex.iotool.library.ui.dashboard;

import com.a.a.b.ChartPoint;
import com.a.a.b.ChartPointCollection;

class SeriesUpdater implements Runnable {

    final ChartGraph graph;
    private double[] vs;
    private long[] ts;
    private boolean removePrev;
    private ChartPointCollection ps;

    public SeriesUpdater(ChartGraph owner, double[] values, long[] timestamps, boolean replaceExisting) {

        graph = owner;
        vs = values;
        ts = timestamps;
        removePrev = replaceExisting;
        ps = graph.series.getPoints();
        // Clearing happens here, when the task is created, not later when it runs.
        if (removePrev) ps.clear();
    }

    @Override
    public void run() {
        for (int i = 0; i < vs.length; i++) {
            if (graph.getConfig() == null) continue;
            if (graph.isLine && ps.size() > 0) {
                // A gap wider than two intervals, such as last X 5000, interval 1000 and new time
                // 8000 > 7000, adds a copy of the last point in missingDataColor instead of
                // crossing points.
                if (graph.getConfig().markMissingData &&
                        (ts[i] > ps.get(ps.size() - 1).getX() + graph.getConfig().interval * 2)) {
                    ChartPoint nep = new ChartPoint(
                            ps.get(ps.size() - 1).getX(),
                            ps.get(ps.size() - 1).getY(0));
                    nep.setColor(graph.getConfig().missingDataColor);
                    ps.add(nep);
                } else {
                    graph.addBoundaryPoints(ps, vs[i], ts[i]);
                }
            }
            ChartPoint np = new ChartPoint(ts[i], vs[i]);
            np.setColor(graph.getConfig().getColorForValue(vs[i]));
            ps.add(np);
            // This cap compares the point count with timeoutMs and drops the oldest points first.
            if (!removePrev)
                while (ps.size() > graph.getConfig().timeoutMs) ps.remove(0);
        }
    }
}
