package com.ralrevex.orionandroid.model.boxes.eos.model;

import com.ralrevex.orionandroid.model.common.Range;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The ad range that may not be skipped and the SCTE offset it is measured from.
 */
public final class UnskippableAdModel {
    private final Range<Long> unskippableAdRange;
    private final long scteOffset;

    public UnskippableAdModel(Range<Long> unskippableAdRange, long scteOffset) {
        this.unskippableAdRange = unskippableAdRange;
        this.scteOffset = scteOffset;
    }

    public UnskippableAdModel() {
        this(null, 0L);
    }

    // Mask bit 1 defaults the range to null, bit 2 the offset to 0.
    public UnskippableAdModel(Range<Long> unskippableAdRange, long scteOffset, int mask,
                              DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : unskippableAdRange, (mask & 2) != 0 ? 0L : scteOffset);
    }

    public Range<Long> getUnskippableAdRange() {
        return unskippableAdRange;
    }

    public long getScteOffset() {
        return scteOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnskippableAdModel)) {
            return false;
        }
        UnskippableAdModel other = (UnskippableAdModel) o;
        return scteOffset == other.scteOffset && Objects.equals(unskippableAdRange, other.unskippableAdRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(unskippableAdRange, scteOffset);
    }
}
