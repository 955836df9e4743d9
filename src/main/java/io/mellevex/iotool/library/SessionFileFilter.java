package io.mellevex.iotool.library;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that start with the prefix and carry an index within minIndex..maxIndex
 * inclusive.
 */
final class SessionFileFilter implements FilenameFilter {
    final long maxIndex;
    final long minIndex;
    final String prefix;

    SessionFileFilter(String prefix, long minIndex, long maxIndex) {
        super();
        this.prefix = prefix;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    @Override
    public boolean accept(File file, String name) {
        if (!name.startsWith(this.prefix)) {
            return false;
        }
        // The index sits between the first and the second dash of the file name
        int indexStart = name.indexOf("-") + 1;
        // Example: prefix "s" and name "s-12-a" give index 12. A name with no second dash, or with
        // no number between the dashes, is not accepted.
        long index;
        try {
            index = Long.parseLong(name.substring(indexStart, name.indexOf("-", indexStart)));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }
        if (index < this.minIndex || index > this.maxIndex) {
            return false;
        }
        return true;
    }
}
