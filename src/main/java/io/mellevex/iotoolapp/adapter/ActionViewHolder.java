/*
 * Shows one user-defined action as a selectable list row: its name, a circle holding the name's
 * first letter, and a checkbox. Clicks and long clicks go first to the base selectable holder.
 * Only when the host adapter's selection mode is 1 does the row redraw its selection look and ask
 * the adapter to rebind its position. bind redraws the row from the model and the mode, and
 * applySelection keeps a local flag so images and checkbox change only on a real transition.
 */
package io.mellevex.iotoolapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;

import java.util.Locale;

/**
 * View holder for user action items in lists.
 */
class ActionViewHolder extends SelectableViewHolder {

    final UserActionAdapter host;
    /**
     * Last selection look drawn by applySelection, kept apart from the base class's isSelected();
     * it starts false, so the first call with false changes nothing.
     */
    private boolean selected = false;

    private TextView titleView;
    private TextView subtitleView;
    private ImageView circleView;
    private TextView letterView;
    private CheckBox checkBox;

    public ActionViewHolder(UserActionAdapter host, View view) {
        super(host, view);

        this.host = host;
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        circleView = (ImageView) view.findViewById(R.id.circle_shape);
        letterView = (TextView) view.findViewById(R.id.circle_letter);
        checkBox = (CheckBox) view.findViewById(R.id.selection_checkbox);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        if (host.getSelectionMode() == 1) {
            applySelection(isSelected());
            host.notifyItemChanged(getAdapterPosition());
        }

    }

    @Override
    public boolean onLongClick(View v) {

        boolean processed = super.onLongClick(v);
        if (host.getSelectionMode() == 1) {
            // The selected look is drawn only when the base class handled the long click and the
            // item ended up selected.
            if (isSelected() && processed) {
                applySelection(true);
                host.notifyItemChanged(getAdapterPosition());
            }

        }
        return processed;

    }

    public void bind(UserDefinedAction model) {

        titleView.setText(model.getName());
        subtitleView.setText(model.getName());
        // A null or empty name skips the letter update; a name starting with b shows B,
        // upper-cased with the US locale.
        if (model.getName() != null && model.getName().length() > 0) {
            Character c = model.getName().toUpperCase(Locale.US).charAt(0);
            letterView.setText(c.toString());
        }
        if (host.getSelectionMode() == 1) {

            applySelection(isSelected());
            checkBox.setVisibility(View.VISIBLE);
        } else if (host.getSelectionMode() == 0) {
            applySelection(false);
            checkBox.setVisibility(View.GONE);
        }
    }

    private void applySelection(boolean isSelected) {

        // Deselecting unchecks the box but leaves it visible, and bind then sets its visibility
        // from the mode.
        if (isSelected != selected) {
            if (isSelected) {
                circleView.setImageResource(R.drawable.shape_circle_selected);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
            } else {
                circleView.setImageResource(R.drawable.shape_circle);
                checkBox.setChecked(false);
            }
            selected = isSelected;
        }
    }
}
