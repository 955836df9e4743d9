/*
 * Empty final class with only a public no-argument constructor.
 */
package io.mellevex.iotool.library.ui;

public final class PlaceholderHolder {

	public PlaceholderHolder() {
	}
}
