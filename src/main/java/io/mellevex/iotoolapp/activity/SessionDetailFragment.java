/*
 * Presents one session's detail card inside the list/detail framework, keeping its state on the
 * owning SessionListPage. The session arrives through onReceiveArguments, createView inflates the
 * card and stores its views on the owner, and onActivityCreated fills them through populateViews.
 * The menu opens the session editor for a result that refreshes the card, switches the app to
 * history mode at the session, opens the measurement export, or deletes the session through
 * SessionDeleteTask.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.presenter.NullPresenter;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SessionDetailFragment extends NullPresenter {
	/**
	 * Holds the shared session and card views; SessionDeleteTask also reaches the session list and
	 * host activity through it.
	 */
	final SessionListPage owner;

	SessionDetailFragment(SessionListPage owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveArguments(Bundle oldState, Parcelable arg) {
		// Anything but a Session, null included, throws, so populateViews can rely on the shared
		// session being set.
		if(!(arg instanceof Session)) {
			throw new ClassCastException("DetailFragment must receive an argument of type " + Session.class.getSimpleName());
		} else {
			this.owner.session = (Session)arg;
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		this.owner.rootView = inflater.inflate(R.layout.card_session, parent, false);
		this.owner.nameView = (TextView)this.owner.rootView.findViewById(R.id.text_session_name);
		this.owner.detailsView = (TextView)this.owner.rootView.findViewById(R.id.text_session_details);
		this.owner.commentView = (TextView)this.owner.rootView.findViewById(R.id.text_session_comment);
		this.owner.macView = (TextView)this.owner.rootView.findViewById(R.id.text_session_mac);
		return this.owner.rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		this.populateViews();
	}

	public void populateViews() {
		this.owner.nameView.setText(this.owner.session.getName());
		Date date = new Date();
		date.setTime(this.owner.session.getStartTime());
		// hh is a 12-hour clock with a as the AM/PM marker, and the trailing semicolon is printed
		// as is; the pattern uses the device's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm a;");
		// The duration is the Joda Interval from start to end printed in words by the default
		// PeriodFormat; Joda's Interval throws if the end lies before the start.
		org.joda.time.Interval interval = new org.joda.time.Interval(this.owner.session.getStartTime(), this.owner.session.getEndTime());
		this.owner.detailsView.setText(this.owner.listActivity.getString(R.string.session_details_text, new Object[]{dateFormat.format(date), org.joda.time.format.PeriodFormat.getDefault().print(interval.toPeriod())}));
		// Upper-casing with Locale.US keeps the MAC text independent of the device locale.
		this.owner.macView.setText(this.owner.listActivity.getString(R.string.session_mac_text, new Object[]{this.owner.session.getMac().toUpperCase(Locale.US)}));
		this.owner.commentView.setText(this.owner.session.getComment());
	}

	@Override
	public int getMenuResource() {
		return R.menu.menu_session_details;
	}

	@Override
	public boolean onPrepareMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Starts as handled, and only the default branch clears it.
		boolean handled = true;
		Intent intent;
		switch(item.getItemId()) {
			case R.id.action_edit:
				Snackbar.make(this.owner.rootView, "Edit", Snackbar.LENGTH_SHORT).show();
				intent = new Intent(this.getActivity(), SessionActivity.class);
				intent.putExtra("session", this.owner.session);
				this.getActivity().startActivityForResult(intent, SessionListActivity.REQUEST_CODE);
				break;
			case R.id.action_view_session:
				Snackbar.make(this.owner.rootView, "View session", Snackbar.LENGTH_SHORT).show();
				// Switch to history mode positioned relative to the session start
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.owner.listActivity.getApplicationContext());
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("HistoryMode", true);
				// TimePosition is stored as a string: the ZoomLevel preference (default "5000") as
				// a double plus the session start in milliseconds, e.g. zoom 5000 and start
				// 1000000 give "1005000.0".
				editor.putString("TimePosition", Double.toString(Double.parseDouble(prefs.getString("ZoomLevel","5000")) + (double)(this.owner.session.getStartTime())));
				// commit writes synchronously, so history mode is stored before both the detail
				// activity and the host activity are finished.
				editor.commit();
				this.getActivity().finish();
				this.owner.hostActivity.finish();
				break;
			// Share and export do the same thing: open ExportMeasurementsActivity with one-element
			// start and end arrays for this session.
			case R.id.action_share:
			case R.id.action_export:
				intent = new Intent(this.owner.hostActivity, ExportMeasurementsActivity.class);
				intent.putExtra("exportSessionsStartArray", new long[]{this.owner.session.getStartTime()});
				intent.putExtra("exportSessionsEndArray", new long[]{this.owner.session.getEndTime()});
				this.owner.hostActivity.startActivity(intent);
				break;
			case R.id.action_delete:
				SessionDeleteTask deleteTask = new SessionDeleteTask(this, this.owner.hostActivity);
				// The task takes varargs of int arrays; the single inner array holds this
				// session's id.
				int[][] ids = new int[][]{{this.owner.session.getId()}};
				deleteTask.execute(ids);
				break;
			default:
				handled = false;
		}

		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an editor reply with both codes is applied; its "session" extra replaces the shared
		// session before the views are refilled.
		if(requestCode == SessionListActivity.REQUEST_CODE && resultCode == SessionListActivity.RESULT_CODE) {
			this.owner.session = (Session)data.getParcelableExtra("session");
			this.populateViews();
		}

	}

	@Override
	public int getTitleResource() {
		return R.string.title_activity_session_details;
	}

	@Override
	public CharSequence getTitle() {
		return null;
	}
}
