// Stand-in for appcompat-v7's AppCompatActivity: the Toolbar becomes the framework action bar,
// and support action modes run on the framework action mode.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public android.support.v7.app.ActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        // Makes a new wrapper on each call, where appcompat hands back the same ActionBar every
        // time.
        return bar == null ? null : new android.support.v7.app.ActionBar(bar);
    }

    public ActionMode startSupportActionMode(final ActionMode.Callback supportCallback) {
        final FrameworkMode mode = new FrameworkMode();
        android.view.ActionMode started = startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode frameworkMode, Menu menu) {
                mode.frameworkMode = frameworkMode;
                return supportCallback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode frameworkMode, Menu menu) {
                return supportCallback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode frameworkMode, MenuItem item) {
                return supportCallback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode frameworkMode) {
                supportCallback.onDestroyActionMode(mode);
            }
        });
        return started == null ? null : mode;
    }

    /** The support action mode handed to the callbacks, backed by the framework one. */
    private static final class FrameworkMode extends ActionMode {

        android.view.ActionMode frameworkMode;

        @Override
        public void setTitle(CharSequence title) {
            frameworkMode.setTitle(title);
        }

        @Override
        public void finish() {
            frameworkMode.finish();
        }

        @Override
        public void invalidate() {
            frameworkMode.invalidate();
        }
    }
}
