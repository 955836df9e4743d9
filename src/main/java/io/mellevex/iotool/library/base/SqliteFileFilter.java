package io.mellevex.iotool.library.base;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter class to list only files with .sqlite extension
 * 
 * 
 */
final class SqliteFileFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		// Matching is case-sensitive, so ".SQLITE" files are not listed.
		return (name.endsWith(".sqlite"));
	}
}
