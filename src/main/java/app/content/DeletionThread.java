package app.content;

import java.io.File;

/**
 * Removes the files of the given deletion objects from disk and reports a code for each to the
 * listener (read by DeletionManager.onDeletionResult): 0 no object id, 3 no path, 1 removed,
 * 2 already gone, 4 not removed (retried). Then reports that the run is complete.
 */
public class DeletionThread extends Thread {
    public final DeletionListener listener;
    public DeletionManager.DeletionObject[] deletionObjects;

    public DeletionThread(DeletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (deletionObjects != null) {
            for (DeletionManager.DeletionObject object : deletionObjects) {
                int result;
                if (object.id < 0) {
                    result = 0;
                } else if (object.path == null || object.path.length() == 0) {
                    result = 3;
                } else {
                    File file = new File(object.path);
                    result = !file.exists() ? 2 : delete(file) ? 1 : 4;
                }
                listener.onDeletionResult(result, object);
            }
        }
        listener.deleteComplete2();
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
