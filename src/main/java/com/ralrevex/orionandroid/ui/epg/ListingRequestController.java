/*
 * Records which time ranges of listings have been requested, keyed either by station id or by a
 * set of genre ids, so callers can check whether a range or an instant is already covered before
 * asking again. Station and genre records live in two separate maps that share the same add,
 * exact-match and time-coverage helpers. Genre id arrays are first turned into one string key.
 */
package com.ralrevex.orionandroid.ui.epg;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ListingRequestController {
    /**
     * Each key maps to a HashSet, so an identical range is kept only once, as decided by Range's
     * equals and hashCode.
     */
    private Map<String, Set<Range<Long>>> stationRanges = Collections.synchronizedMap(new HashMap<String, Set<Range<Long>>>());
    private Map<String, Set<Range<Long>>> genreRanges   = Collections.synchronizedMap(new HashMap<String, Set<Range<Long>>>());

    private ListingRequestController() {
    }

    public void addStationRange(String stationId, Range<Long> range) {
        addRange(stationId, range, stationRanges);
    }

    public void addGenreRange(long[] genreIds, Range<Long> range) {
        addRange(genreKey(genreIds), range, genreRanges);
    }

    /**
     * Joins the ids in array order with ", ", so {3, 7} gives "3, 7" while {7, 3} gives a
     * different key. A null array and an empty array both give "".
     */
    private static String genreKey(long[] genreIds) {
        String result;
        if (genreIds == null) {
            result = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < genreIds.length; i++) {
                stringBuilder.append(String.valueOf(genreIds[i]));
                if (genreIds.length > 1 && i < genreIds.length - 1) {
                    stringBuilder.append(", ");
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    private static void addRange(String id, Range<Long> range, Map<String, Set<Range<Long>>> map) {
        // A null range is ignored, so nothing is stored and no empty set is created for the key.
        if(range != null) {
            Set<Range<Long>> ranges = map.get(id);
            if (ranges == null) {
                ranges = new HashSet<>();
                ranges.add(range);
                map.put(id, ranges);
            } else {
                ranges.add(range);
            }
        }
    }

    public boolean hasStationRange(String stationId, Range<Long> range) {
        return containsRange(stationId, range, stationRanges);
    }

    public boolean hasGenreRange(long[] genreIds, Range<Long> range) {
        return containsRange(genreKey(genreIds), range, genreRanges);
    }

    /**
     * Exact match only: a range that merely lies inside a stored range is not found here, so
     * coverage must be checked with the time methods.
     */
    private static boolean containsRange(String id, Range<Long> range, Map<String, Set<Range<Long>>> map) {
        Set<Range<Long>> ranges = map.get(id);
        boolean result = false;
        if(ranges != null) {
            result = ranges.contains(range);
        }
        return result;
    }

    public boolean hasStationTime(String stationId, long time) {
        return containsTimeIn(stationId, time, stationRanges);
    }

    public boolean hasGenreTime (long[] genreIds, long time) {
        return containsTimeIn(genreKey(genreIds), time, genreRanges);
    }

    /**
     * Returns true as soon as any stored range for the key reports that it contains the time. An
     * unknown key gives false.
     */
    private static boolean containsTimeIn(String id, long time, Map<String, Set<Range<Long>>> map) {
        Set<Range<Long>> ranges = map.get(id);
        if(ranges != null) {
            for (Range<Long> range : ranges) {
                if(range.contains(time)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeStationRange(String channelId, Range<Long> range) {
        // An unknown key, or a range that is not stored, leaves the records unchanged.
        if (stationRanges.containsKey(channelId)) {
            Set<Range<Long>> ranges = stationRanges.get(channelId);
            if (ranges != null) {
                ranges.remove(range);
            }
        }
    }
}
