/*
 * Holds the views of one trigger row and fills them from a Trigger's name and description, adding
 * a letter icon and a selection checkbox. Clicks go first to the base selectable holder. When the
 * adapter's selection mode is 1, the row redraws its selected look and asks the adapter to rebind
 * that position. The selected field records what the views show, so updateSelection changes them
 * only on a real change.
 */
package io.mellevex.iotoolapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.listapi.adapter.SelectableViewHolder;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.model.Trigger;

import java.util.Locale;

class TriggerViewHolder extends SelectableViewHolder {

    final TriggerAdapter adapter;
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

    public TriggerViewHolder(TriggerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.circleShape = (ImageView) view.findViewById(R.id.circle_shape);
        this.circleLetter = (TextView) view.findViewById(R.id.circle_letter);
        this.selectionCheckbox = (CheckBox) view.findViewById(R.id.selection_checkbox);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (adapter.getSelectionMode() == 1) {
            updateSelection(isSelected());
            adapter.notifyItemChanged(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The selected look is applied only when the base handler consumed the press and the item
        // ended up selected.
        boolean consumed = super.onLongClick(v);
        if (adapter.getSelectionMode() == 1) {
            if (isSelected() && consumed) {
                updateSelection(true);
                adapter.notifyItemChanged(getAdapterPosition());
            }
        }
        return consumed;
    }

    public void bind(Trigger trigger) {

        title.setText(trigger.getName());
        subtitle.setText(trigger.getDescription());

        // set the initial letter of the name to the round icon
        if (trigger.getName() != null && trigger.getName().length() > 0) {
            // Uppercasing with Locale.US keeps the letter independent of the device locale.
            Character initial = trigger.getName().toUpperCase(Locale.US).charAt(0);
            circleLetter.setText(initial.toString());
        }

        // initial selection check
        if (adapter.getSelectionMode() == 1) {
            updateSelection(isSelected());
            selectionCheckbox.setVisibility(View.VISIBLE);
        } else if (adapter.getSelectionMode() == 0) {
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
