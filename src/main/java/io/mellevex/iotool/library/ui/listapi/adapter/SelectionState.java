package io.mellevex.iotool.library.ui.listapi.adapter;

import android.util.SparseBooleanArray;

/**
 * Class SelectionState.
 * Object that easily tracks selection state of items.
 */
public class SelectionState
{

    private int        mode          = 0;
    private int        selectedCount = 0;
    /**
     * Keys are item positions. An entry set to false counts as unselected, the same as a missing
     * key.
     */
    private SparseBooleanArray selected;

    /**
     * Instantiates a new selection state.
     *
     * @param selectionCount number of items to track
     */
    public SelectionState( int selectionCount )
    {
        // The count is only an initial capacity; no entries are created.
        selected = new SparseBooleanArray( selectionCount );
    }

    /**
     * Clear selection
     * All items set to not selected, zero count.
     */
    public void clear()
    {
        // Keys are kept with the value false rather than removed, so copySelection still lists
        // them afterwards.
        for ( int i = 0; i < selected.size(); ++i ) {
            int key = selected.keyAt( i );
            selected.put( key, false );
        }
        selectedCount = 0;
    }

    /**
     * Sets the selection state of a specific item
     *
     * @param position the item
     * @param isSelected selection state
     */
    public void setSelected( int position, boolean isSelected )
    {
        // The count changes only on real transitions, so setting the same state twice does not
        // make it drift.
        boolean previouslySelected = selected.get( position );
        if ( previouslySelected && !isSelected ) {
            --selectedCount;
        }
        else if ( !previouslySelected && isSelected ) {
            ++selectedCount;
        }
        selected.put( position, isSelected );
    }

    /**
     * Returns if the item is selected
     *
     * @param position the item
     * @return true if selected
     */
    public boolean isSelected( int position )
    {
        return selected.get( position );
    }

    /**
     * Gets the current selection mode:
     * 0: no selection
     * 1: multiple selection
     *
     * @return the mode
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * Resets and sets a new selection mode
     *
     * @param _mode the new mode
     */
    public void setMode( int _mode )
    {
        // Clears the selection even when the mode is unchanged.
        clear();
        mode = _mode;
    }

    public int getSelectedCount()
    {
        return selectedCount;
    }

    public SparseBooleanArray copySelection()
    {
        // Returns a copy, so callers can iterate over it or change it without affecting this
        // state.
        return selected.clone();
    }
}
