package parser;

import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

/**
 * The DASH manifest parse of a segmented asset (VirtuosoSegmentedFile.parseManifest).
 */
public interface ManifestParser {

    /**
     * The segment callback a parse is given: told once, as soon as the first segments are
     * stored, so their download can start while the parse goes on.
     */
    interface ParseCallback extends IEngVSegmentedFile.SegmentProgressCallback {
        void onSegmentsReady();
    }
}
