package io.mellevex.iotoolapp.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that keeps only names ending with the suffix fixed at construction.
 */
class SuffixFileFilter implements FilenameFilter {

        private String suffix;

        final ExportMeasurementsActivity activity;

        /**
         * Creates a new instance of the SuffixFileFilter class with the given suffix.
         *
         * @param activity The activity this filter belongs to.
         * @param suffix The suffix file names have to end with to be accepted.
         */
        public SuffixFileFilter(final ExportMeasurementsActivity activity, final String suffix) {
            this.activity = activity;
            this.suffix = suffix;
        }

        /**
         * Accepts the given file if it ends with the suffix given in the constructor.
         *
         * @param dir The directory containing the file.
         * @param name The name of the file.
         * @return True if the file has to be accepted.
         */
        @Override
        public boolean accept(final File dir, final String name) {
            // The match is exact and case-sensitive. A null suffix makes every call throw
            // NullPointerException.
            return name.endsWith(suffix);
        }
    }
