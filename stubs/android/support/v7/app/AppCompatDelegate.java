// Stand-in for appcompat-v7's AppCompatDelegate, for a framework activity that forwards its
// content, menu and title calls here. It works on the activity's Window and framework action bar
// and never calls the activity's own setContentView, addContentView, getMenuInflater,
// invalidateOptionsMenu or setTitle, which forward back here.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AppCompatDelegate {

    private final Activity activity;

    private AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The callback (AppCompatCallback) is not used here. */
    public static AppCompatDelegate create(Activity activity, Object callback) {
        return new AppCompatDelegate(activity);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = activity.getActionBar();
        // Makes a new wrapper on each call, while appcompat returns one cached ActionBar.
        return bar == null ? null : new ActionBar(bar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }

    public MenuInflater getMenuInflater() {
        android.app.ActionBar bar = activity.getActionBar();
        return new MenuInflater(bar != null ? bar.getThemedContext() : activity);
    }

    public void setContentView(int layoutResId) {
        activity.getWindow().setContentView(layoutResId);
    }

    public void setContentView(View view) {
        activity.getWindow().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    /** The window title shows only until a title is set on the bar. */
    public void setTitle(CharSequence title) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null)
            bar.setWindowTitle(title);
    }

    /** The Toolbar's bar rebuilds its menu, else the window's panel does. */
    public void invalidateOptionsMenu() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar == null || !bar.invalidateOptionsMenu())
            activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    // The lifecycle calls below have nothing to do: the framework inflater builds the views under
    // their own class names, and the framework action bar keeps its own state.

    public void installViewFactory() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStop() {
    }

    public void onPostResume() {
    }

    public void onDestroy() {
    }
}
