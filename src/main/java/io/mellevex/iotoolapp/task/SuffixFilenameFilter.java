/*
 * Accepts a file name ending with the suffix, compared case-sensitively; CsvExporter uses it to
 * find the .csv files it deletes.
 */
package io.mellevex.iotoolapp.task;

import java.io.File;
import java.io.FilenameFilter;

class SuffixFilenameFilter implements FilenameFilter {
    private String suffix;
    final CsvExporter exporter;

    public SuffixFilenameFilter(CsvExporter exporter, String suffix) {
        this.exporter = exporter;
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(suffix);
    }
}
