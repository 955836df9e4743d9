/*
 * Holds the views of one session row and fills them from a Session: a title from the name and
 * start time, a duration subtitle, a letter icon and a selection checkbox. Clicks go first to the
 * base selectable holder. When the adapter's selection mode is 1, the row then redraws its
 * selected look and asks the adapter to rebind that position. The selected field records what the
 * views currently show, so updateSelection touches them only when the state differs.
 */
package io.mellevex.iotoolapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Session;
import io.mellevex.iotoolapp.format.DateFormatter;

import java.util.Locale;

import org.joda.time.Interval;
import org.joda.time.format.PeriodFormat;

/**
 * Provides access to the views representing a single item in the list.
 */
class SessionViewHolder extends SelectableViewHolder {
    final SessionAdapter owner;
    /**
     * Mirrors the drawn state rather than the adapter's selection; it starts false to match the
     * unselected layout.
     */
    private boolean selected = false;
    private TextView title;
    private TextView subtitle;
    private ImageView circleShape;
    private TextView circleLetter;
    private CheckBox selectionCheckbox;

    public SessionViewHolder(SessionAdapter owner, View view) {
        super(owner, view);
        this.owner = owner;
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.circleShape = (ImageView) view.findViewById(R.id.circle_shape);
        this.circleLetter = (TextView) view.findViewById(R.id.circle_letter);
        this.selectionCheckbox = (CheckBox) view.findViewById(R.id.selection_checkbox);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (owner.getSelectionMode() == 1) {
            updateSelection(isSelected());
            owner.notifyItemChanged(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The selected look is applied only when the base handler consumed the press and the item
        // ended up selected.
        boolean consumed = super.onLongClick(v);
        if (owner.getSelectionMode() == 1) {
            if (isSelected() && consumed) {
                updateSelection(true);
                owner.notifyItemChanged(getAdapterPosition());
            }
        }
        return consumed;
    }

    public void bind(Session session) {
        // set name with trimmed whitespace or leave empty
        String name = (session.getName() != null && session.getName().trim().length() > 0) ? session.getName() + ", " : "";
        title.setText(name + DateFormatter.formatTimestamp(session.getStartTime()));

        // determine duration and set accordingly, if not set a default message
        if (session.getEndTime() > session.getStartTime()) {
            Interval duration = new Interval(session.getStartTime(), session.getEndTime());
            subtitle.setText(PeriodFormat.getDefault().print(duration.toPeriod()));
        } else {
            subtitle.setText(R.string.session_not_finished);
        }

        // set the initial letter of the name to the round icon
        if (session.getName() != null && session.getName().length() > 0) {
            // Uppercasing with Locale.US keeps the letter independent of the device locale.
            Character initial = session.getName().toUpperCase(Locale.US).charAt(0);
            circleLetter.setText(initial.toString());
        }

        // initial selection check
        if (owner.getSelectionMode() == 1) {
            updateSelection(isSelected());
            selectionCheckbox.setVisibility(View.VISIBLE);
        } else if (owner.getSelectionMode() == 0) {
            updateSelection(false);
            selectionCheckbox.setVisibility(View.GONE);
        }
    }

    private void updateSelection(boolean selected) {
        if (selected != this.selected) {
            if (selected) {
                circleShape.setImageResource(R.drawable.shape_circle_selected);
                // Only selecting shows the checkbox; hiding it is left to bind when the mode is 0.
                selectionCheckbox.setVisibility(View.VISIBLE);
                selectionCheckbox.setChecked(true);
            } else {
                circleShape.setImageResource(R.drawable.shape_circle);
                selectionCheckbox.setChecked(false);
            }
            this.selected = selected;
        }
    }
}
