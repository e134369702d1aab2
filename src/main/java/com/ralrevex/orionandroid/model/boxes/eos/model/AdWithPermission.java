package com.ralrevex.orionandroid.model.boxes.eos.model;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.Objects;

/**
 * An ad break with whether it may be fast-forwarded.
 */
public final class AdWithPermission {
    private final Range<Long> range;
    private final boolean isFastForwardEntitled;
    private final AdType adType;

    public AdWithPermission(Range<Long> range, boolean isFastForwardEntitled, AdType adType) {
        this.range = range;
        this.isFastForwardEntitled = isFastForwardEntitled;
        this.adType = adType;
    }

    public Range<Long> getRange() {
        return range;
    }

    public boolean isFastForwardEntitled() {
        return isFastForwardEntitled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdWithPermission)) {
            return false;
        }
        AdWithPermission other = (AdWithPermission) o;
        return isFastForwardEntitled == other.isFastForwardEntitled && Objects.equals(range, other.range)
                && adType == other.adType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, isFastForwardEntitled, adType);
    }
}
