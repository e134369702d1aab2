/*
 * Display effects for loaded images. Each constant can carry a converter that maps it to a
 * loader-specific object; convert() returns that object cast to the caller's type, or null when no
 * converter is set. Enum constants are single instances, so a converter set once applies
 * everywhere in the process.
 */
package com.ralrevex.horizon.common.image.loader;

public enum PresentationStrategy {
    NORMAL, GRAY, ROUND_CORNER, COLOR, BLUR, ALPHA_MASK, CENTER_CROP, OVERLAY, TOP_GRADIENT;
    private IConverter converter;

    public final <T> T convert() {
        return converter == null ? null : (T)converter.convert(this);
    }

    public final <T> void setConverter(PresentationStrategy.IConverter<T> converter) {
        this.converter = converter;
    }

    public interface IConverter<T> {
        T convert(PresentationStrategy strategy);
    }
}
