/*
 * Value tile whose setValue drops every reading; it attaches a LayoutChangeListener to its
 * container when built and re-applies its style before each base refresh.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;

public class CameraGraph extends ValueTile {

    public CameraGraph(final Context context, DashboardPresenter series, ChartStyle style) {
        super(context, series, style);
        getContainer().addOnLayoutChangeListener(new LayoutChangeListener(this, context));
    }

    // incoming values are ignored by this tile
    @Override
    protected void setValue(double value) {

    }

    @Override
    public void refresh() {
        applyStyle();
        super.refresh();
    }

}
