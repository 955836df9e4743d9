/*
 * Filename filter that accepts export archives by name alone: names ending in .zip or .kml pass,
 * case-sensitively, so "DATA.ZIP" is rejected.
 */
package io.mellevex.iotoolapp.activity;

import java.io.File;
import java.io.FilenameFilter;

class ExportFileFilter implements FilenameFilter {

        final ExportMeasurementsActivity activity;

        ExportFileFilter(final ExportMeasurementsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean accept(final File directory, final String name) {
            return name.endsWith(".zip") ||
                    name.endsWith(".kml");
        }
    }
