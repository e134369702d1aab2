package com.ralrevex.orionandroid.extensions.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each element of a list through a converter, keeping the order.
 */
public final class ConvertUtil {

    /** Turns one element into its converted form. */
    public interface Converter<S, T> {
        T convert(S source);
    }

    private ConvertUtil() {
    }

    public static <S, T> List<T> convertList(List<? extends S> source, Converter<? super S, ? extends T> converter) {
        List<T> result = new ArrayList<>(source.size());
        for (S item : source) {
            result.add(converter.convert(item));
        }
        return result;
    }
}
