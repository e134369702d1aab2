package app.download.api;

import com.briridor.virtuososdk.client.ISegment;

/**
 * A page-wise result over a segmented file's segment rows (VirtuosoSegmentedFile.SegmentQueryResult).
 */
public interface Marker {
    boolean hasRows();

    void close();

    ISegment next();
}
