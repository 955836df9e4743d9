/*
 * ListPresenter with inert defaults: a vertical LinearLayoutManager, no adapter, animator, menu or
 * title, and a NullPresenter for detail views.
 */
package io.mellevex.iotool.library.ui.listapi.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

/**
 * DefaultListPresenter is a presenter that uses all default presenter settings
 *
 */
public class DefaultListPresenter extends ListPresenter {

    /**
     * Used only to build the layout manager.
     */
    private Context context;

    public DefaultListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // With a null adapter, MasterActivity skips the SelectableAdapter state handling, since
        // instanceof is false for null.
        return null;
    }

    @Override
    public RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    @Override
    public BasePresenter createFragmentPresenter() {
        // Each call returns a new instance, so separate callers get separate presenters.
        return new NullPresenter();
    }

    @Override
    public int getTitleResource() {
        return 0;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public int getMenuItemId() {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        // With a menu resource of 0 this returns false, so MasterActivity.onPrepareOptionsMenu
        // returns false and no options menu shows.
        return getMenuResource() != 0;
    }
}
