/*
 * Deferred task that passes the stored flag to onEnabledChanged of the view's tile at index, doing
 * nothing if buttons or that slot is null by then.
 */
package io.mellevex.iotool.library.ui.dashboard;

class ButtonTextSizer implements Runnable {

    final DashboardView view;
    final int index;
    final boolean selected;

    ButtonTextSizer(DashboardView view, int index, boolean selected) {
        this.view = view;
        this.index = index;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (view.buttons != null && view.buttons[index] != null)
            view.buttons[index].onEnabledChanged(selected);
    }
}
