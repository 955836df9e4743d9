package io.mellevex.iotool.library.ui.dashboard;

import com.a.a.b.bh;
import com.a.a.b.bk;

/**
 * Runs on the graph's handler. When replacing, the series was already cleared at construction.
 */
class SeriesUpdater implements Runnable {

    final ChartGraph graph;
    private double[] vs;
    private long[] ts;
    private boolean removePrev;
    private bk ps;

    public SeriesUpdater(ChartGraph owner, double[] values, long[] timestamps, boolean replaceExisting) {

        graph = owner;
        vs = values;
        ts = timestamps;
        removePrev = replaceExisting;
        ps = graph.series.A();
        if (removePrev) ps.clear();
    }

    @Override
    public void run() {
        for (int i = 0; i < vs.length; i++) {
            if (graph.getConfig() == null) continue;
            // A new time more than two intervals past the last point counts as a gap. With
            // interval 1000 and the last point at 5000, a time of 7001 is a gap. A gap adds a copy
            // of the last point in missingDataColor, and no threshold points are added.
            if (graph.isLine && ps.size() > 0) {
                if (graph.getConfig().markMissingData &&
                        (ts[i] > ps.a(ps.size() - 1).a() + graph.getConfig().interval * 2)) {
                    bh nep = new bh(
                            ps.a(ps.size() - 1).a(),
                            ps.a(ps.size() - 1).a(0));
                    nep.a(graph.getConfig().missingDataColor);
                    ps.b(nep);
                } else {
                    graph.addBoundaryPoints(ps, vs[i], ts[i]);
                }
            }
            bh np = new bh(ts[i], vs[i]);
            np.a(graph.getConfig().getColorForValue(vs[i]));
            ps.b(np);
            if (!removePrev)
                while (ps.size() > graph.getConfig().timeoutMs) ps.b(0);
        }
    }
}
