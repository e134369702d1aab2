package hls;

import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

/**
 * The HLS playlist processing of a segmented asset.
 */
public interface PlaylistProcessor {

    /**
     * The segment callback of a playlist insert: told when the fragments are stored and the
     * playlist gave the asset's duration.
     */
    interface ParseCallback extends IEngVSegmentedFile.SegmentProgressCallback {
        void onDurationKnown();
    }
}
