package serverads;

import android.content.Context;

import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.client.ads.IServerDAICuePoint;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

import java.util.List;

import app.download.api.SegmentData;

/**
 * Places server-side ads in a segmented asset: marks the segments that fall inside a cue point as
 * ad segments and stores an asset's ad data against its file.
 */
public class AdInserter {

    /**
     * Walks the segments in playlist order, summing their durations; a segment whose span overlaps
     * a cue point's start..end is marked as an ad segment (setHidden) and handed to the collector.
     */
    public void apply(List<IServerDAICuePoint> cuePoints, List<ISegment> segments, AdListCollector collector) {
        long start = 0;
        for (ISegment segment : segments) {
            long end = start;
            if (segment instanceof SegmentData) {
                end += ((SegmentData) segment).getDuration();
            }
            for (IServerDAICuePoint cue : cuePoints) {
                if (start < cue.getEndTime() && end > cue.getStartTime()) {
                    if (segment instanceof SegmentData) {
                        ((SegmentData) segment).setHidden(true);
                    }
                    collector.add(segment);
                    break;
                }
            }
            start = end;
        }
    }

    /**
     * Ties the ad data to the file's row and saves it.
     */
    public void storeAds(ParserSource adData, IEngVSegmentedFile file, Context context) {
        adData.assetId = file.getId();
        adData.save();
    }
}
