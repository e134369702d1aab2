package download;

import app.download.api.ManifestEntry;

/**
 * A cursor over a segmented file's playback info: the manifest entries of its segments, read one
 * at a time.
 */
public interface SegmentCursor {

    void setTotalCount(int totalCount);

    ManifestEntry next();

    void close();
}
