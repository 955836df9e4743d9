/*
 * Accepts a name only when it ends with the suffix and also contains the required part anywhere;
 * the export uses it to list its measurement files.
 */
package io.mellevex.iotoolapp.task;

import java.io.File;

class SuffixContainsFilenameFilter extends SuffixFilenameFilter {
    private String requiredPart;

    public SuffixContainsFilenameFilter(CsvExporter exporter, String suffix, String requiredPart) {
        super(exporter, suffix);
        this.requiredPart = requiredPart;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return super.accept(dir, filename) && filename.contains(requiredPart);
    }
}
