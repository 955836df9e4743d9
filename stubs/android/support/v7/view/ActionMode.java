// Stand-in for appcompat-v7's ActionMode and ActionMode.Callback. The callback's create and
// prepare steps exist under both names (a/b and onCreateActionMode/onPrepareActionMode); each
// forwards to the other, so an implementation overrides one of each pair.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public abstract class ActionMode extends b {

    public interface Callback extends c {

        default boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return a(mode, menu);
        }

        default boolean a(ActionMode mode, Menu menu) {
            return onCreateActionMode(mode, menu);
        }

        default boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return b(mode, menu);
        }

        default boolean b(ActionMode mode, Menu menu) {
            return onPrepareActionMode(mode, menu);
        }

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
