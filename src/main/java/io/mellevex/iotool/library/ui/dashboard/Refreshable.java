/*
 * A single no-argument refresh call for anything that can redraw itself on demand.
 */
package io.mellevex.iotool.library.ui.dashboard;

public interface Refreshable {
    void refresh();
}
