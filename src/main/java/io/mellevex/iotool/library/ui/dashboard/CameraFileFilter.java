/*
 * Accepts only file names that begin with the camera recording prefix; the presenter passed to the
 * constructor is stored, but accept does not read it.
 */
package io.mellevex.iotool.library.ui.dashboard;

import java.io.File;
import java.io.FilenameFilter;

class CameraFileFilter implements FilenameFilter {
    final CameraPresenter presenter;

    CameraFileFilter(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean accept(File dir, String filename) {

        return filename.startsWith("CameraRecording@DeviceAV");
    }
}
