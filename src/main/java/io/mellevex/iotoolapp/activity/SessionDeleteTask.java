package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;
import io.mellevex.iotoolapp.task.IntArrayTask;

import java.util.Iterator;

/**
 * Runs after sessions are deleted: updates the in-memory list and closes the detail screen.
 */
class SessionDeleteTask extends IntArrayTask {
	final SessionDetailFragment owner;

	SessionDeleteTask(SessionDetailFragment owner1, Context c) {
		super(c);
		this.owner = owner1;
	}

	@Override
	protected void onTaskDone() {
		Snackbar.make(this.owner.owner.hostActivity.findViewById(R.id.root), "Session deleted.", Snackbar.LENGTH_SHORT).show();
		Iterator it = this.owner.owner.sessions.iterator();

		while(it.hasNext()) {
			Session session = (Session)it.next();
			if(session.getId() == this.owner.owner.session.getId()) {
				// Breaking right after remove avoids advancing an iterator over a modified list.
				this.owner.owner.sessions.remove(session);
				break;
			}
		}

		this.owner.getActivity().finish();
	}
}
