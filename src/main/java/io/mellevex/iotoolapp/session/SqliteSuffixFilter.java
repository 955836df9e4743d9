/*
 * Filename filter for File.list that accepts an entry only when its name ends with the stored
 * suffix, such as ".sqlite".
 */
package io.mellevex.iotoolapp.session;

import java.io.File;
import java.io.FilenameFilter;

class SqliteSuffixFilter implements FilenameFilter {

    private String suffix;

    public SqliteSuffixFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(suffix);
    }
}
