/*
 * Menu hooks shared by list and detail presenters; a getMenuResource of 0 means there is no menu
 * to inflate.
 */
package io.mellevex.iotool.library.ui.listapi.presenter;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Base menu callbacks interface
 *
 */
public interface MenuCallbacks {
	
	boolean onPrepareMenu(Menu menu);
	
	boolean onMenuItemSelected(MenuItem item);
	
	int getMenuResource();
}
