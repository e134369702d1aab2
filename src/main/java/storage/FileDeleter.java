/*
 * Empties a directory tree on disk, logging each file whose deletion succeeds or fails.
 */
package storage;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.File;

import app.download.api.DownloadSettings;
import app.util.text.StringHelper;

public class FileDeleter extends ContextTask {
	
	public final boolean recursive;
	public final DownloadSettings executor;

	public FileDeleter(boolean r, DownloadSettings executor) {
		recursive = r;
        this.executor = executor;
	}

	/**
	 * Deletes everything inside file but not file itself; a non-directory or an unreadable
	 * directory gives a null listing, and then nothing happens.
	 */
	public final void deleteRecursively(File file) {

        File[] list = file.listFiles();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.length; i++) {

            String name = list[i].getPath();

            // Subdirectories are emptied first, because File.delete fails on a non-empty
            // directory.
            if (list[i].isDirectory()) {
                deleteRecursively(list[i]);
            }

            if (list[i].delete()) {
                // Success is logged only when this level is enabled; failures go to the logger
                // without that check.
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, StringHelper.concatStrings("File deletion succeeded for: ", name));
                }

            } else {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, StringHelper.concatStrings("File deletion failed for: ", name));
            }
        }

    }


}
