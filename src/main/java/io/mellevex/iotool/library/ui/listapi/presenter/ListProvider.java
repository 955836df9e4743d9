package io.mellevex.iotool.library.ui.listapi.presenter;

import android.support.v7.widget.RecyclerView;

/**
 * ListProvider supplies the master list view
 * with an adapter, layout manager and item animator
 *
 */
public interface ListProvider {
		
	/**
	 * Each is called in MasterActivity.onCreate, so again after every recreation.
	 */
	RecyclerView.Adapter createAdapter();
	
	RecyclerView.LayoutManager createLayoutManager();
	
	RecyclerView.ItemAnimator createItemAnimator();
}
