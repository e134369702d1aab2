/*
 * Offers two iterable helpers. One gathers the station service ids of favorite channel items. The
 * other joins mapped elements with a delimiter, optionally dropping elements whose mapped value is
 * null.
 */
package app.query.util;

import callbacks2.Mapper;
import favorites.FavoriteChannelItem;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Sequences {

    // Collects the value of every favorite item; the given function is not applied.
    public static final <From, To> List<To> collectValues(final Iterable<? extends From> from,
                                                          final Transform<From, To> function) {
        // Each element is cast to FavoriteChannelItem whatever the declared From type, so any
        // other element type throws ClassCastException. The raw list holds the stationServiceId
        // values.
        ArrayList values = new ArrayList();
        for (final Object element : from) {
            if (((FavoriteChannelItem) element).isFavorite) {
                values.add(((FavoriteChannelItem) element).stationServiceId);
            }
        }
        return values;
    }

    /**
     * Used only as the parameter type of collectValues.
     */
    public interface Transform<Input, Result> extends Mapper<Input, Result> {
    }

    public static final <T, R> String joinWithDelimiter(final CharSequence delimiter,
                                                        final Iterable<? extends T> values,
                                                        final boolean skipNulls,
                                                        final Function1<? super T, ? extends R> mapper) {
        final StringBuilder sb = new StringBuilder();
        // values.iterator() is called twice, so the iterable must allow repeated iteration.
        if (values.iterator().hasNext()) {
            for (Iterator<? extends T> iterator = values.iterator(); iterator.hasNext(); ) {
                Object element = mapper.invoke(iterator.next());
                // With skipNulls, this moves past elements that map to null. When all remaining
                // elements map to null, nothing more is appended.
                while (skipNulls && element == null && iterator.hasNext()) {
                    element = mapper.invoke(iterator.next());
                }
                if (skipNulls && element == null) {
                    continue;
                }
                sb.append(element);
                sb.append(delimiter);
            }
        }

        // Trims the trailing delimiter. For a, null, b with delimiter ", " and skipNulls, the
        // builder holds "a, b, " and yields "a, b". Without skipNulls the null is printed as
        // "null".
        final CharSequence charSequence = (sb.length() > 0)
                ? (CharSequence) sb.substring(0, sb.length() - delimiter.length())
                : (CharSequence) sb.toString();
        return (String) charSequence;
    }

}
