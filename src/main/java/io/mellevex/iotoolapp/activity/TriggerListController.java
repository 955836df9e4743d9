/*
 * Drives the trigger manager's list screen. It builds one adapter over the trigger list, opens the
 * detail for a tapped item, and handles import, add and up navigation from the menu. It also holds
 * the current trigger and the detail card's views, which TriggerDetailController reads and writes
 * here, so list and detail share them.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.adapter.TriggerAdapter;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.List;

class TriggerListController extends DefaultListPresenter {
    /**
     * The adapter is built on the first createAdapter call and returned on every later call.
     * Refreshes made through createAdapter therefore reach the adapter the list shows.
     */
    TriggerAdapter adapter;
    MasterActivity hostActivity;
    List triggers;
    /**
     * Null until a detail presenter receives its trigger.
     */
    public Trigger trigger=null;
    TextView nameView;
    TextView descriptionView;
    TextView typeView;
    TextView summaryView;
    Button selectButton;
    View rootView=null;
    final TriggerListActivity activity;

    public TriggerListController(TriggerListActivity activity,MasterActivity hostActivity,List triggers) {
        super(hostActivity);
        this.activity=activity;
        this.hostActivity = hostActivity;
        this.triggers=triggers;
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_trigger_list;
    }

    @Override
    public int getMenuItemId() {
        return R.id.action_search;
    }

    @Override
    public int getTitleResource() {
        return R.string.activity_trigger_manager_title;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return super.onPrepareMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.trigger_import:
                // The import runs asynchronously; results and any reload follow in
                // TriggerImportTask.onFinished.
                new TriggerImportTask(this,this.hostActivity).execute();
                return true;
            case R.id.trigger_add:
                Intent intent = new Intent(this.hostActivity, TriggerChooser.class);
                this.hostActivity.startActivity(intent);
                return true;

            case android.R.id.home:
                // In picker mode, up closes the screen and returns to its caller instead of
                // navigating to the parent.
                if (activity.isListPicker) {
                    activity.finish();
                }else {
                    android.support.v4.app.NavUtils.navigateUpFromSameTask(this.hostActivity);
                }
                return true;
        }
        return super.onMenuItemSelected(menuItem);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        if (adapter == null)
            adapter = new TriggerAdapter(this.hostActivity, triggers);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position indexes the triggers list directly, so the list must follow the adapter's
        // order.
        final Trigger trigger = (Trigger) triggers.get(position);
        this.hostActivity.openDetail(null, trigger);
    }

    @Override
    public BasePresenter createFragmentPresenter() {
        // Each call makes a new detail presenter that shares this controller's fields.
        return new TriggerDetailController(this);
    }
}
