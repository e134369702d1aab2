package serverads;

import com.briridor.virtuososdk.client.ISegment;

import java.util.List;

import app.download.api.SegmentData;

/**
 * Receives the segments AdInserter marks as ad segments and adds them to the given list.
 */
public class AdListCollector {
    public final List<SegmentData> segments;

    public AdListCollector(List<SegmentData> segments) {
        this.segments = segments;
    }

    public void add(ISegment segment) {
        segments.add((SegmentData) segment);
    }
}
