package app.cacheloader;

import app.cursor2.CursorWrapper2;

/**
 * Loader contract whose result type is limited to CursorWrapper2 subtypes.
 */
public interface ItemLoader<T extends CursorWrapper2> extends o2.a.a_2<T> {
}
