// Stand-in for appcompat-v7's ActionBarDrawerToggle: the Toolbar's navigation button and the
// home item open and close the DrawerLayout's drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
             int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDrawerContentDescRes;
        this.closeDescription = closeDrawerContentDescRes;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    private void toggle() {
        // The library toggles the drawer at start gravity; this stub uses the first drawer child,
        // whichever side it is on.
        View drawer = drawerLayout.findDrawer();
        if (drawerLayout.isDrawerOpen(drawer))
            drawerLayout.closeDrawer(drawer);
        else
            drawerLayout.openDrawer(drawer);
    }

    /** Shows the drawer indicator on the Toolbar. */
    public void syncState() {
        if (toolbar != null) {
            // Uses a fixed framework icon where the library draws its animated arrow drawable.
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            setDescription(drawerLayout.isDrawerOpen(drawerLayout.findDrawer()) ? closeDescription : openDescription);
        }
    }

    /** The home item toggles the drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            toggle();
            return true;
        }
        return false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setDescription(closeDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setDescription(openDescription);
    }

    /** The indicator does not animate. */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    private void setDescription(int resId) {
        if (toolbar != null && resId != 0)
            toolbar.setNavigationContentDescription(resId);
    }
}
