package io.mellevex.iotool.library.base;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * Class for showing list of files in a specified directory.
 */
public abstract class FileListView extends ListView {

    /**
     * ArrayAdapter object for ListView
     */
    private ArrayAdapter adapter;

    /**
     * ListView constructor
     * @param context Context of user interface
     * @param path Path of the file directory
     */
    public FileListView(Context context, String path) {
        super(context, null);

        adapter = new ArrayAdapter(context, LayoutRes.devicename);
        setAdapter(adapter);
        this.setOnItemClickListener(new FileClickListener(this));

        File directory = new File(path);
        String[] fileList;
        // A missing directory gives an empty list.
        if (directory.exists()) {
            fileList = directory.list();
        } else {
            fileList = new String[]{};
        }

        // For example, "acc-01-run.csv" is shown as "acc\nrun". A name with no '-', or with no '.'
        // after the second '-', is left out.
        for (String line : fileList) {
            // File name is expected to contain at least two '-' and an extension;
            // shown text is the part before the first '-' and the part after the second '-'
            if (line.indexOf("-") < 0) continue;
            String type = "" + line.substring(0, line.indexOf("-"));
            String rest = line.substring(line.indexOf("-") + 1);
            rest = rest.substring(rest.indexOf("-") + 1);
            if (rest.lastIndexOf(".") < 0) continue;
            // The row ends with "\n" plus the absolute path, which FileClickListener reads back
            // after the last newline.
            String name = type + "\n" + rest.substring(0, rest.lastIndexOf("."));

            // add to list view
            adapter.add(name + "\n" + directory.getAbsolutePath() + "/" + line);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Method that notifies when a file has been selected
     *
     * @param fileName Path of the selected file
     */
    public abstract void onFileSelected(String fileName);
}
