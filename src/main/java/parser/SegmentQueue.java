package parser;

import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

/**
 * The queue a segmented asset's fragments are inserted into (VirtuosoSegmentedFile.buildManifest).
 */
public interface SegmentQueue {

    /**
     * The segment callback of an insert: told to start the download once a first batch of
     * fragments is stored.
     */
    interface Inserter extends IEngVSegmentedFile.SegmentProgressCallback {
        void startDownload();
    }
}
