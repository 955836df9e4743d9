package io.mellevex.iotool.library.ui.listapi.presenter;

/**
 * Base title provider interface for list callbacks
 *
 */
public interface TitleProvider {
	
	/**
	 * 0 means no resource. Callers then fall back to getTitle.
	 */
	int getTitleResource();
	
	CharSequence getTitle();
}
