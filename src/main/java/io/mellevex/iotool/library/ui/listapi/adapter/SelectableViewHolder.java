package io.mellevex.iotool.library.ui.listapi.adapter;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.mellevex.iotool.library.ui.R;

/**
 * Class SelectableViewHolder.
 *
 * Viewholder that handles item tap & long tap.
 */
public class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
  final SelectableAdapter adapter;

  /**
   * Instantiates a new selectable view holder.
   * Forwards click events to the adapter.
   * @param selectableAdapter Adapter
   * @param v the root widget of the viewholder
   */
  public SelectableViewHolder(SelectableAdapter selectableAdapter, View v)
  {
    super(v);
    adapter = selectableAdapter;
    v.setOnClickListener(this);
    v.setOnLongClickListener(this);
  }

  /**
   * Return the selection state of the associated item.
   *
   * @return true, if is selected
   */
  protected boolean isSelected()
  {
    return adapter.selection.isSelected(getAdapterPosition());
  }

  @Override
  public void onClick(View v)
  {
    // Mode 0 opens the item's detail, so items must be Parcelable. Mode 1 toggles the tapped item
    // and updates the title.
    if ( adapter.getSelectionMode() == 0 ) {
      adapter.activity.openDetail(v, (Parcelable) adapter.getItems().get(getAdapterPosition()));
    } else if ( adapter.getSelectionMode() == 1 ) {
      int     index         = getAdapterPosition();
      boolean newSelection = !isSelected();
      adapter.selection.setSelected(index, newSelection);

      if ( adapter.actionMode != null ) {
            adapter.actionMode.setTitle(
                    adapter.activity.getString(R.string.multiselect_title, adapter.getSelectedCount())
            );
      }
    }
  }

  @Override
  public boolean onLongClick(View v)
  {
    boolean result = false;
    // The callback is created here only as a check; startSelectionMode creates the one it uses. In
    // mode 1 the long press returns false and is not consumed.
    if ( adapter.createActionCallback() != null &&
            adapter.getSelectionMode() == 0 ) {
      adapter.startSelectionMode();
      // The item is selected after startSelectionMode, because starting it clears the selection.
      adapter.selection.setSelected(getAdapterPosition(), true);
      adapter.updateTitle();
      adapter.notifyDataSetChanged();
      result = true;
    }
    return result;
  }
}
