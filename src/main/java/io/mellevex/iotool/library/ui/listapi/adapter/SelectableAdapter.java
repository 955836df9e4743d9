package io.mellevex.iotool.library.ui.listapi.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.mellevex.iotool.library.ui.R;
import io.mellevex.iotool.library.ui.listapi.activity.MasterActivity;

import java.util.List;
import java.util.Set;

/**
 * Class SelectableAdapter.
 *
 * Adapter that keeps track of selected items.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter
{
  MasterActivity activity;

  SelectionState selection;

  android.support.v7.view.ActionMode actionMode = null;

  private int layoutId;
  private List items;

  /**
   * Instantiates a new selectable adapter.
   * Allocates SelectionState object.
   *
   * @param mainActivity the parent activity
   * @param itemSet the items
   * @param newLayoutId the layout id, used when the viewholder is inflated
   * @see SelectionState
   */
  public SelectableAdapter(MasterActivity mainActivity, List itemSet, int newLayoutId)
  {
    super();
    activity = mainActivity;
    items = itemSet;
    layoutId = newLayoutId;
    // The size is only a capacity hint; positions added later are still tracked.
    selection = new SelectionState(itemSet.size());
  }

  public void bindItem(SelectableViewHolder viewHolder, int position)
  {
    // Implement in descendant
  }

  public SelectableViewHolder createViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
            .inflate(getLayoutId(), parent, false);
    return new SelectableViewHolder(this, v);
  }

  /**
   * Restore state of selection after orientation change.
   *
   * @param savedInstanceState the saved instance state
   */
  public void restoreState(Bundle savedInstanceState)
  {
        // The mode must be restored first, because startSelectionMode clears the selection and
        // would wipe restored items.
        if ( savedInstanceState != null ) {
          if (savedInstanceState.containsKey("mellevex_adapter_selector_mode") &&
                  savedInstanceState.getInt("mellevex_adapter_selector_mode", 0) == 1 ) {
            startSelectionMode();
          }
          if ( savedInstanceState.containsKey("mellevex_adapter_selector_bundle") ) {
            Bundle savedSelection = savedInstanceState.getBundle("mellevex_adapter_selector_bundle");
            if ( savedSelection != null ) {
              Set<String> keys    = savedSelection.keySet();
              for ( String key : keys ) {
                // saveState writes keys as "key:<position>"; the part after the colon is parsed
                // back into the position.
                int index = Integer.parseInt(key.split(":")[1]);
                selection.setSelected(index, savedSelection.getBoolean(key));
              }
            }
          }
          updateTitle();
          notifyDataSetChanged();
        }
  }

  /**
   * Save state of selection before orientation change.
   *
   * @param outState Bundle.
   */
  public void saveState(Bundle outState)
  {
        // Unselected entries (false) are saved as well. Restoring them through setSelected keeps
        // the count correct.
        SparseBooleanArray currentState = selection.copySelection();
        Bundle             savedSelection = new Bundle(currentState.size());

        for ( int i = 0; i < currentState.size(); ++i ) {
          int key = currentState.keyAt(i);
          savedSelection.putBoolean("key:"+key, currentState.get(key));
        }

        outState.putBundle("mellevex_adapter_selector_bundle", savedSelection);
        // Mode 1 makes restoreState start selection mode again.
        outState.putInt("mellevex_adapter_selector_mode", selection.getMode());
  }

  /* Methods */

  /* recycler adapter methods */
  @Override
  public int getItemCount()
  {
    // The item count is the size of the list.
    return items.size();
  }

  //call bindItem override
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    bindItem((SelectableViewHolder) viewHolder, position);
  }

  //call createViewHolder override
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewId)
  {
    return createViewHolder(viewGroup, viewId);
  }

  protected int getLayoutId()
  {
    return layoutId;
  }

  /**
   * Gets the list of items. For updates.
   *
   * @return the items
   */
  public List getItems()
  {
    return items;
  }


  /**
   * Gets a map all selected items and their indices.
   *
   * @return all the selected items
   */
  public SparseArray getSelectedItems()
  {
    SparseArray selectedItems = new SparseArray(getSelectedCount());
    SparseBooleanArray selectionMap = selection.copySelection();
    for ( int i = 0; i < selectionMap.size(); ++i ) {
      int key = selectionMap.keyAt(i);
      if ( selectionMap.get(key) ) {
        // Each selected position must still exist in getItems().
        selectedItems.put(key, getItems().get(key));
      }
    }
    return selectedItems;
  }

  /**
   * Gets the selection mode.
   *
   * @return the selection mode
   */
  public int getSelectionMode()
  {
    return selection.getMode();
  }

  /**
   * Gets the count of selected items.
   *
   * @return the selected count
   */
  public int getSelectedCount()
  {
    return selection.getSelectedCount();
  }

  /**
   * Start selection mode.
   *
   * @see MasterActivity
   */
  final void startSelectionMode()
  {
        // Ensure selection set is empty
        selection.setMode(1);

        // start the contextual action mode with the callback from createActionCallback()
        android.support.v7.view.ActionMode.Callback actionModeCallback = createActionCallback();
        // The returned mode must not be null, because it is used immediately.
        actionMode = activity.startSupportActionMode(actionModeCallback);
        actionMode.invalidate();
  }

final void updateTitle() {
        if ( actionMode != null ) {
            actionMode.setTitle(
                    activity.getString(R.string.multiselect_title, getSelectedCount())
            );
        }
    }


  public void endSelectionMode()
  {
    // Clears the selection and ends the action mode. setMode(0) then returns to the mode where
    // taps open details.
    selection.clear();
    if ( actionMode != null ) {
      actionMode.setTitle( null );
      actionMode.finish();
      actionMode = null;
    }
    selection.setMode( 0 );
    notifyDataSetChanged();
  }

    /**
     * A null callback disables long-press selection, because the view holder checks it before
     * starting selection mode.
     */
    protected abstract android.support.v7.view.ActionMode.Callback createActionCallback();
}
