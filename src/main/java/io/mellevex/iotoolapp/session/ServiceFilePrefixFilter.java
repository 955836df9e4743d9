/*
 * Filename filter for File.list that accepts an entry only when its name starts with the stored
 * prefix, compared case-sensitively.
 */
package io.mellevex.iotoolapp.session;

import java.io.File;
import java.io.FilenameFilter;

class ServiceFilePrefixFilter implements FilenameFilter {

    private String prefix;

    public ServiceFilePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
