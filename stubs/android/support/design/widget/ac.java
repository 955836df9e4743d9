// Stand-in for the design library's NavigationView.OnNavigationItemSelectedListener under its
// shortened name android.support.design.widget.ac; the real-named listener extends it.
package android.support.design.widget;

import android.view.MenuItem;

public interface ac {

    /** onNavigationItemSelected */
    boolean a(MenuItem item);
}
