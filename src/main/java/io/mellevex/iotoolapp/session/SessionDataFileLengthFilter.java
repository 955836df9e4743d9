/*
 * Filename filter for File.list that accepts names at least minLength characters long; with 3,
 * "ab" is rejected and "abc" accepted.
 */
package io.mellevex.iotoolapp.session;

import java.io.File;
import java.io.FilenameFilter;

class SessionDataFileLengthFilter implements FilenameFilter {

    private int minLength;

    public SessionDataFileLengthFilter(int length) {
        minLength = length;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.length() >= minLength;
    }
}
