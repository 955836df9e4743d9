/*
 * Shrinks the title and unit text horizontally so each fits its view, the title to 95% and the
 * unit to 90% of the view width; narrower text keeps its current scale.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.graphics.Rect;

class LabelFitter implements Runnable {

    final ValueTile owner;

    LabelFitter(ValueTile owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Rect bounds = new Rect();
        owner.titleView.getPaint().getTextBounds(owner.titleView.getText().toString(), 0, owner.titleView.getText().toString().length(), bounds);
        if ((float) bounds.width() > 0.95f * (float)owner.titleView.getWidth()) {
            // Example: a 200 px wide title in a 150 px view gets scale 150 / 200 * 0.95 = 0.7125.
            owner.titleView.setTextScaleX((float)owner.titleView.getWidth() / (float)bounds.width() * 0.95f);
            owner.titleView.invalidate();
        }
        final Rect boundsUnit = new Rect();
        owner.unitView.getPaint().getTextBounds(owner.unitView.getText().toString(), 0, owner.unitView.getText().toString().length(), boundsUnit);
        if ((float) boundsUnit.width() > 0.9f * (float)owner.unitView.getWidth()) {
            owner.unitView.setTextScaleX((float)owner.unitView.getWidth() / (float)boundsUnit.width() * 0.9f);
            owner.unitView.invalidate();
        }
    }
}
