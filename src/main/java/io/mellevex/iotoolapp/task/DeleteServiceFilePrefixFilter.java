/*
 * Filename filter for File.list that accepts an entry only when its name begins with the stored
 * prefix, compared case-sensitively.
 */
package io.mellevex.iotoolapp.task;

import java.io.File;
import java.io.FilenameFilter;

class DeleteServiceFilePrefixFilter implements FilenameFilter {

    private String prefix;

    public DeleteServiceFilePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
