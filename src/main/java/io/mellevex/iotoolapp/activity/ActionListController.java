/*
 * List presenter for the stored user-defined actions. It is also the shared state for
 * ActionDetailController, which reads and writes the selection, card-view, host and activity
 * fields here. The menu opens the type chooser, runs an import, or navigates up; other items go to
 * the base presenter. A row click opens the detail pane with the clicked action as its argument.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.adapter.UserActionAdapter;

import java.util.List;

class ActionListController extends DefaultListPresenter {

    final ActionListActivity activity;
    /**
     * The list that the adapter is built from and that onItemClick indexes by row position.
     */
    List actions;
    UserActionAdapter adapter;
    TextView nameView;
    TextView descriptionView;

    UserDefinedAction selectedAction = null;
    View cardView = null;
    MasterActivity host;

    public ActionListController(ActionListActivity a, MasterActivity h, List actions) {
        super(h);
        activity = a;
        host = h;
        this.actions = actions;
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_action_list;
    }

    @Override
    public int getTitleResource() {
        return R.string.title_activity_virtual_actions;
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Defaults to handled; only the default branch asks the base presenter instead.
        boolean b = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home/Up button
                android.support.v4.app.NavUtils.navigateUpFromSameTask(host);
                break;
            case R.id.action_add:
                Intent chooseTypeIntent = new Intent(activity.getApplicationContext(),
                        ActionTypeChooser.class);
                // The chooser is started for a result under request code 19001.
                activity.startActivityForResult(chooseTypeIntent, 19001);
                break;
            case R.id.action_import:
                new ActionImportTask(this, host).execute(new Long[0]);
                break;
            default:
                b = super.onMenuItemSelected(item);
        }
        return b;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Built once and reused, so a later call such as a loader's
        // createAdapter().notifyDataSetChanged() reaches the first instance rather than a new one.
        if (adapter == null) {
            adapter = new UserActionAdapter(host, actions);
        }
        return adapter;
    }

    @Override
    public int getMenuItemId() {
        return R.id.action_search;
    }

    @Override
    public void onItemClick(AdapterView p, View v, int position, long id) {
        super.onItemClick(p, v, position, id);

        // This local shadows the selectedAction field and leaves it unchanged; the field is set in
        // ActionDetailController.onReceiveArguments.
        UserDefinedAction selectedAction = (UserDefinedAction) actions.get(position);
        host.openDetail(null, selectedAction);
    }

    @Override
    public BasePresenter createFragmentPresenter() {
        return new ActionDetailController(this);
    }
}
