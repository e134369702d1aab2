package com.ralrevex.orionandroid.model.boxes.eos.model;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The ad breaks of the playing item. Positions and durations are in the unit of the ranges.
 */
public final class AdModel {
    private final List<AdWithPermission> ads;

    public AdModel(List<AdWithPermission> ads) {
        this.ads = ads;
    }

    public AdModel() {
        this(Collections.emptyList());
    }

    // Mask bit 1 gives the default, an empty list.
    public AdModel(List<AdWithPermission> ads, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Collections.emptyList() : ads);
    }

    public List<Range<Long>> getAllAds() {
        List<Range<Long>> result = new ArrayList<>();
        for (AdWithPermission ad : ads) {
            result.add(ad.getRange());
        }
        return result;
    }

    public List<Range<Long>> getAdsWithFastForwardRestrictions() {
        List<Range<Long>> result = new ArrayList<>();
        for (AdWithPermission ad : ads) {
            if (!ad.isFastForwardEntitled()) {
                result.add(ad.getRange());
            }
        }
        return result;
    }

    public long getAdsDuration() {
        long total = 0L;
        for (AdWithPermission ad : ads) {
            total += ad.getRange().upperEndpoint() - ad.getRange().lowerEndpoint();
        }
        return total;
    }

    /**
     * The ad time in the stream before position: whole breaks that end by then, and the part of a
     * break that has begun.
     */
    public long getAdsDurationInsertedInStreamBeforePosition(long position) {
        long total = 0L;
        for (AdWithPermission ad : ads) {
            long start = ad.getRange().lowerEndpoint();
            long end = ad.getRange().upperEndpoint();
            if (start < position) {
                total += Math.min(end, position) - start;
            }
        }
        return total;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof AdModel && Objects.equals(ads, ((AdModel) o).ads);
    }

    @Override
    public int hashCode() {
        return ads.hashCode();
    }
}
