package io.mellevex.iotool.library.ui.listapi.presenter;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListPresenter supplies the master list view
 * with click interactivity, menu support, adapter, layout manager and item animator
 * And as well a {@link BasePresenter} for detail view
 *
 */
public abstract class ListPresenter implements MenuCallbacks, TitleProvider, ListProvider {

    /**
     * Compared with the selected item id in MasterActivity.onOptionsItemSelected.
     */
    public abstract int getMenuItemId();

    public abstract void onItemClick(AdapterView parent, View view, int position, long id);

    /**
     * Gives the presenter for the detail screen. DetailWrapperActivity also reads its title from
     * it.
     */
    public abstract BasePresenter createFragmentPresenter();
}
