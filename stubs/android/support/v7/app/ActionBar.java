// Stand-in for appcompat-v7's ActionBar: wraps the framework action bar that the activity's
// Toolbar provides.
package android.support.v7.app;


public class ActionBar {

    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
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
