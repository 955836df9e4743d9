/*
 * Filename filter for File.list that accepts names of at least minLength characters; with 3, "ab"
 * fails and "abc" passes.
 */
package io.mellevex.iotoolapp.task;

import java.io.File;
import java.io.FilenameFilter;

class DeleteDataFileLengthFilter implements FilenameFilter {

    private int minLength;

    public DeleteDataFileLengthFilter(int length) {
        minLength = length;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.length() >= minLength;
    }
}
