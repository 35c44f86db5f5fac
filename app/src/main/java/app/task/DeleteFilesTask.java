/*
 * An AsyncTask that deletes each given path with FileUtil.deleteRecursive on a background thread;
 * a null or empty list does nothing.
 */
package app.task;

import android.os.AsyncTask;

import app.util.FileUtil;

public class DeleteFilesTask extends AsyncTask<String, Void, Void> {
    @Override
    public Void doInBackground(String... paths) {
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                FileUtil.deleteRecursive(path);
            }
        }
        return null;
    }
}
