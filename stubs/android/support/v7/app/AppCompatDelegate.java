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

    /** create(Activity, AppCompatCallback) */
    public static AppCompatDelegate a(Activity activity, Object callback) {
        return new AppCompatDelegate(activity);
    }

    /** getSupportActionBar */
    public ActionBar a() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }

    /** getMenuInflater */
    public MenuInflater b() {
        android.app.ActionBar bar = activity.getActionBar();
        return new MenuInflater(bar != null ? bar.getThemedContext() : activity);
    }

    /** setContentView(int) */
    public void a(int layoutResId) {
        activity.getWindow().setContentView(layoutResId);
    }

    /** setContentView(View) */
    public void a(View view) {
        activity.getWindow().setContentView(view);
    }

    /** setContentView(View, LayoutParams) */
    public void a(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    /** addContentView */
    public void b(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    /** onTitleChanged: the window title shows only until a title is set on the bar. */
    public void a(CharSequence title) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null)
            bar.setWindowTitle(title);
    }

    /** invalidateOptionsMenu: the Toolbar's bar rebuilds its menu, else the window's panel does. */
    public void e() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar == null || !bar.invalidateOptionsMenu())
            activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    // The lifecycle calls below have nothing to do: the framework inflater builds the views under
    // their own class names, and the framework action bar keeps its own state.

    /** installViewFactory */
    public void h() {
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onPostCreate */
    public void b(Bundle savedInstanceState) {
    }

    /** onConfigurationChanged */
    public void a(Configuration newConfig) {
    }

    /** onStop */
    public void c() {
    }

    /** onPostResume */
    public void d() {
    }

    /** onDestroy */
    public void f() {
    }
}
