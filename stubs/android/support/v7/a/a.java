// Stand-in for appcompat-v7's ActionBar (shortened to android.support.v7.a.a): wraps the
// framework action bar that the activity's Toolbar provides.
package android.support.v7.a;

import android.app.ActionBar;

public class a {

    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** setHomeButtonEnabled */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** setTitle */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void setTitle(CharSequence title) {
        a(title);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
