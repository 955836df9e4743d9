/*
 * List presenter for sessions: it keeps the sessions list, builds one SessionAdapter over it,
 * opens the detail view when an item is clicked and supplies SessionDetailFragment as the detail
 * presenter. It also holds the selected session and the detail card's views, which
 * SessionDetailFragment writes and reads. SessionDeleteTask and SessionUploadReceiver reach the
 * list and adapter through this object.
 */
package io.mellevex.iotoolapp.activity;

import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.adapter.SessionAdapter;
import io.mellevex.iotoolapp.model.Session;

import java.util.List;

class SessionListPage extends DefaultListPresenter {
	final SessionListActivity listActivity;
	List sessions;
	private SessionAdapter adapter;
	TextView nameView;
	TextView detailsView;
	TextView commentView;
	TextView macView;
	Session session = null;
	View rootView = null;
	MasterActivity hostActivity;

	public SessionListPage(SessionListActivity listActivity, MasterActivity hostActivity, List items) {
		super(hostActivity);
		this.listActivity = listActivity;
		this.hostActivity = hostActivity;
		this.sessions = items;
	}

	@Override
	public int getMenuResource() {
		return R.menu.menu_session_list;
	}

	@Override
	public int getMenuItemId() {
		return R.id.action_search;
	}

	@Override
	public int getTitleResource() {
		return R.string.title_activity_session_manager;
	}

	@Override
	public boolean onPrepareMenu(Menu menu) {
		return super.onPrepareMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
			// The up button returns to the parent activity; every other item falls through to the
			// default list handling.
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this.hostActivity);
				break;
			default:
				handled = super.onMenuItemSelected(item);
		}

		return handled;
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		// The adapter is built on the first call and reused, so SessionLoadTask and
		// SessionUploadReceiver notify the same adapter that the list shows.
		if(this.adapter == null) {
			this.adapter = new SessionAdapter(this.hostActivity, this.sessions);
		}

		return this.adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The parent handles the click first; position then indexes sessions directly, and the
		// chosen session goes to openDetail with no view.
		super.onItemClick(parent, view, position, id);
		Session selection = (Session)this.sessions.get(position);
		this.hostActivity.openDetail(null, selection);
	}

	@Override
	public BasePresenter createFragmentPresenter() {
		return new SessionDetailFragment(this);
	}
}
