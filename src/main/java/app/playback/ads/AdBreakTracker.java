package app.playback.ads;

import app.watchtv.PlaybackPosition;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.Collections;
import java.util.List;

/**
 * Tracks content vs ad ranges for a show playback and answers:
 * - is current position inside an ad?
 * - does a position window contain the start of an ad?
 * - is a position inside the content range?
 */
public final class AdBreakTracker {

    public Range<Long> contentRange;

    /**
     * Starts empty so lookups return false/null before setAdRanges is called. The loops iterate it
     * directly, so it must not be null.
     */
    public List<? extends Range<Long>> adRanges = Collections.emptyList();

    /**
     * Checks if there is an ad ongoing at the position given by Player.
     */
    public final boolean isInAdBreak(PlaybackPosition playbackPosition) {
        long fullShowDuration = playbackPosition.fullShowDuration;
        // A zero duration would divide by zero, so it is reported as not being in an ad.
        if (fullShowDuration == 0L) return false;
        final long normalizeFactor = 100L;
        // Position becomes a whole percentage of the show, truncated toward zero, so ad ranges
        // must use the same 0–100 scale. For example, 1,800,000 of 3,600,000 gives 50, and
        // 1,799,999 also gives 49.
        long relativePosition = playbackPosition.playerPosition * normalizeFactor / fullShowDuration;
        return isInAdRange(relativePosition);
    }

    /**
     * Resets ad ranges.
     */
    public final void setAdRanges(List<? extends Range<Long>> adsRange) {
        adRanges = adsRange;
    }

    /**
     * Checks if a given position is within the array of ad ranges.
     */
    public final boolean isInAdRange(long position) {
        for (Range<Long> range : adRanges) {
            if (range.contains(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if given range contains an ad. If yes, returns the first ad range whose start lies in [start, end).
     */
    public final Range<Long> findAdInWindow(long start, long end) {
        for (Range<Long> range : adRanges) {
            long lowerEndpoint = range.lowerEndpoint();
            // Start is inclusive and end exclusive. The first match in list order wins, which is
            // the earliest only if the list is sorted.
            if (start <= lowerEndpoint && lowerEndpoint < end) {
                return range;
            }
        }
        return null;
    }

    public final boolean containsContentPosition(long position) {
        Range<Long> range = contentRange;
        // With no content range set, no position counts as content.
        return range == null ? false : range.contains(Long.valueOf(position));
    }
}
