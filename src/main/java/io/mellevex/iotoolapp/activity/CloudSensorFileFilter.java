/*
 * Accepts a file name that ends with the suffix and contains the given text, unless it ends with
 * IoToolCloudSensors plus that suffix; the directory argument is not looked at.
 */
package io.mellevex.iotoolapp.activity;

import java.io.File;
import java.io.FilenameFilter;

class CloudSensorFileFilter implements FilenameFilter {

    final UploadActivity activity;

    private String containedText;
    private String suffix;

    public CloudSensorFileFilter(UploadActivity activity, String containedText, String suffix) {
        this.activity = activity;
        this.containedText = containedText;
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File file, String s) {
        return s.endsWith("IoToolCloudSensors" + suffix) == false && s
                .endsWith(suffix) && s.contains(containedText);
    }
}
