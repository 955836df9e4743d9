/*
 * Callbacks an export uses to report start, total, progress and completion.
 */
package io.mellevex.iotoolapp.task;

public interface ExportProgressListener {
    public void onStarted();
    public void onTotalKnown(int totalCount);
    public void onProgress(int processed, int totalCount);
    public void onFinished();
}
