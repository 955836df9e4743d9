package io.mellevex.iotool.library.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Class for listening file view clicks.
 */
class FileClickListener implements AdapterView.OnItemClickListener {

    /**
     * WeakReference to avoid memory leaks
     **/
    private WeakReference ownerRef;

    /**
     * Listener constructor
     * @param list FileListView class that contains listener
     */
    public FileClickListener(FileListView list) {
        ownerRef = new WeakReference(list);
    }

    /**
     * Method that notifies when view item has been clicked
     *
     * @param av parent AdapterView
     * @param view The view of item
     * @param position Position of item
     * @param id The row id of the item that was clicked
     */
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        FileListView list = (FileListView) ownerRef.get();
        if (list != null) {

            String info = ((TextView) view).getText().toString();
            // The path is the text after the last newline of the row, as built by FileListView. A
            // collected list ignores the click.
            String fileName = info.substring(info.lastIndexOf("\n") + 1);
            list.onFileSelected(fileName);
        }
    }
}
