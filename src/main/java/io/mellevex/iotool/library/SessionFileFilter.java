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

    SessionFileFilter(String str, long minIndex, long maxIndex) {
        super();
        this.prefix = str;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    @Override
    public boolean accept(File file, String str) {
        if (!str.startsWith(this.prefix)) {
            return false;
        }
        // The index sits between the first and the second dash of the file name
        int indexOf = str.indexOf("-") + 1;
        // Example: prefix "s" and name "s-12-a" give index 12. A name with no second dash, or with
        // no number between the dashes, is not accepted.
        long index;
        try {
            index = Long.parseLong(str.substring(indexOf, str.indexOf("-", indexOf)));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }
        if (index < this.minIndex || index > this.maxIndex) {
            return false;
        }
        return true;
    }
}
