/*
 * Shows a still frame from a camera recording on the dashboard tile for the current shared time
 * cursor, instead of drawing a chart value. refreshDisplay runs only once setViews has supplied
 * both a view and a chart. It then lists the matching recordings in the data folder, picks the
 * latest one that started before the cursor, and extracts a frame with MediaMetadataRetriever.
 * When no recording covers the cursor, the tile's plain refresh is shown instead.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class CameraPresenter extends DashboardPresenter
{
    public CameraPresenter(Context context, String dataRecordName, ChartStyle style, DashboardSettings viewSettings, ChartController dataSource)
    {
        super(context, dataRecordName, style, viewSettings, dataSource);
    }

    @Override
    protected void refreshDisplay() {
        if(view != null && chart != null) {
            // The view is cast to CameraGraph, so this presenter must only be given a CameraGraph
            // tile.
            loadThumbnail((CameraGraph) view, getTime(), settings.dataDir.toString()+"/Data", context);
        }
    }

    private void loadThumbnail(CameraGraph view, double selectedPoint, String dataFolder, Context context) {
        File movieFolder = new File(dataFolder);

        if( movieFolder.exists() ) {
            // Loop through files, finding the one that started closest before the current time
            String[] movieFiles = movieFolder.list(new CameraFileFilter(this));
            String fileMatch = "";
            long datetimeMatch = 0;

            for (String movieFile : movieFiles) {
                int dateIndex = movieFile.indexOf("-");
                // The start time is the text between the first and second hyphens. For example,
                // "CameraRecording@DeviceAV-1500-a.mp4" yields 1500.
                long datetime = Long.parseLong(movieFile.substring(dateIndex+1, movieFile.indexOf("-", dateIndex+1)));

                // Keeps the latest start strictly before the cursor. Because datetimeMatch starts
                // at 0, only positive start times can ever match.
                if(datetime < selectedPoint && datetime > datetimeMatch) {
                    fileMatch = movieFile;
                    datetimeMatch = datetime;
                }
            }

            // An empty fileMatch means no recording started before the cursor.
            if(fileMatch.length() > 0) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    Bitmap frame = null;
                    mmr.setDataSource(movieFolder.toString() + "/" + fileMatch);

                    long duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // A frame is taken only if the cursor falls inside the recording, given the
                    // duration in milliseconds. For example, start 10000, duration 5000 and cursor
                    // 12500.4 give an offset of 2500 ms, which is multiplied by 1000 to 2500000
                    // microseconds, the unit getFrameAtTime takes.
                    if(datetimeMatch + duration >= selectedPoint)
                         frame = mmr.getFrameAtTime((Math.round(selectedPoint) - datetimeMatch) * 1000,
                                 MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                    // A null frame means the cursor is past the end of the recording, or the
                    // retriever found no frame.
                    if (frame != null)
                        view.getContainer().setBackgroundDrawable(new BitmapDrawable(context.getResources(), frame));
                    else
                        view.refresh();
                    mmr.release();
                } catch (Exception e) {
                    // Error loading movie frame
                    try { mmr.release(); } catch (Exception released) { }
                }
            } else
                view.refresh();
        }
    }
}
