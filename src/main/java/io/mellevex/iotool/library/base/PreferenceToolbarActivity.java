/*
 * Runs a PreferenceActivity through a lazily created AppCompatDelegate so it can use a support
 * Toolbar as its action bar. Content view, menu inflater, action bar, title and lifecycle
 * callbacks are all passed on to that one delegate. At creation a toolbar is placed above the
 * preference list, and its home button finishes the activity. When a nested PreferenceScreen with
 * at least one preference opens, a toolbar is added to its dialog, and its back icon dismisses
 * that dialog.
 */
package io.mellevex.iotool.library.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import io.mellevex.iotool.library.ui.R;

/**
 * Class for showing app preferences.
 */
@SuppressWarnings("deprecation")
public abstract class PreferenceToolbarActivity extends PreferenceActivity {

    /**
     * Delegate Object for using AppCompatDelegate
     */
    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate's view factory and onCreate must run before super.onCreate, so AppCompat
        // can take over view inflation before any views are made.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
        // installToolbar looks up android.R.id.list, so it has to come after super.onCreate, which
        // builds the activity's layout.
        installToolbar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    public android.support.v7.app.ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Created on first use, whichever overridden method calls first; all later calls share the
     * same instance. No AppCompatCallback is given.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    /**
     * Method for installing toolbar to preferences
     */
    private void installToolbar() {
        // Climbs three parents up from the preference list to reach the container the toolbar is
        // added to; this relies on how deeply the list is nested in the activity's layout.
        ViewGroup root = ((ViewGroup) findViewById(android.R.id.list).getParent().getParent().getParent());
        LayoutInflater inflater = LayoutInflater.from( this );
        Toolbar toolbar = (Toolbar) inflater.inflate(LayoutRes.preferencestoolbar, root, false);
        // Index 0 places the toolbar above the other children of the container.
        root.addView( toolbar, 0 );
        setSupportActionBar(toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
        }
        // Only the home item is handled here; any other item falls through to the superclass
        // result.
        return( handled ? handled : super.onOptionsItemSelected(item) );
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        super.onPreferenceTreeClick(preferenceScreen, preference);
        // A nested screen with no preferences gets no toolbar.
        if (preference instanceof PreferenceScreen && ((PreferenceScreen) preference).getPreferenceCount() > 0) {
            showNestedScreen((PreferenceScreen) preference);
        }
        // Always returns false, whatever super.onPreferenceTreeClick returned.
        return false;
    }

    /**
     * Method for showing nested Preference screen
     * @param preferenceScreen Preference screen to be shown
     */
    private void showNestedScreen(PreferenceScreen preferenceScreen) {
        final Dialog dialog = preferenceScreen.getDialog();
        ViewGroup root = ((ViewGroup) dialog.findViewById(android.R.id.list).getParent());
        // Above API level 23 the toolbar goes into the list's grandparent rather than its parent.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            root = ((ViewGroup) dialog.findViewById(android.R.id.list).getParent().getParent());
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        Toolbar bar = (Toolbar) inflater.inflate(LayoutRes.preferencestoolbar, root, false);
        root.addView(bar, 0); // insert at top
        bar.setTitle(preferenceScreen.getTitle());
        bar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The back arrow dismisses the nested screen's dialog instead of finishing the activity.
        bar.setNavigationOnClickListener(new DialogDismissListener(this, dialog));
    }
}
