/*
 * Pair of start and end ints that formats with the "%d-%d" template and can be parsed from a
 * request's "range" parameter. The three-int constructor fills in defaults from a bit mask, which
 * gives 1-100 for the no-argument form. Parser.parse returns null when the parameter is missing or
 * empty, or when it does not start with two integers.
 */
package app.cursor2;

import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.kotlin.internal.f;
import app.kotlin.internal.j;
import kotlin.text.Regex;

import java.util.List;
import java.util.ListIterator;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class IntRange {
    public final int end;
    public final int start;

    public IntRange(int i, int i2) {
        this.start = i;
        this.end = i2;
    }

    public final String formatRange() {
        String format = StringUtils.format("%d-%d", Integer.valueOf(this.start), Integer.valueOf(this.end));
        j.B(format, "format(RANGE_TEMPLATE, start, end)");
        return format;
    }

    @Override
    public String toString() {
        return formatRange();
    }

    public IntRange(int i, int i2, int i3) {
        // Bit 1 of the mask replaces start with 1 and bit 2 replaces end with 100: mask 3 gives
        // 1-100 whatever i and i2 are, and mask 2 with i = 5 gives 5-100.
        this((i3 & 1) != 0 ? 1 : i, (i3 & 2) != 0 ? 100 : i2);
    }

    /** The default range, 1-100. */
    public IntRange() {
        this(0, 0, 3);
    }

    /**
     * The marker argument is ignored; both fields are set directly.
     */
    public IntRange(int i, int i2, f defaultConstructorMarker) {
        this.start = i;
        this.end = i2;
    }

    public static final class Parser {
        public static final IntRange of(int i, int i2) {
            return new IntRange(i, i2, null);
        }

        public static final IntRange parse(DataSourceRequest dataSourceRequest) {
            List list;
            j.C(dataSourceRequest, "dataSourceRequest");
            CharSequence param = dataSourceRequest.getParam("range");
            boolean z = true;
            IntRange intRange2 = null;
            // A missing or zero-length parameter skips parsing and returns null.
            if (param == null || param.length() == 0) {
                z = false;
            }
            if (z) {
                j.B(param, "param");
                // Splitting "10-20" gives ["10", "20"], and "10-20-" gives ["10", "20", ""].
                List<String> split = new Regex("-").split(param, 0);
                // Drop trailing empty parts
                if (!split.isEmpty()) {
                    // Scans back for the last non-empty part and keeps everything up to it; if
                    // every part is empty the list becomes empty.
                    ListIterator<String> listIterator = split.listIterator(split.size());
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            list = EmptyList.INSTANCE;
                            break;
                        } else if (listIterator.previous().length() != 0) {
                            list = CollectionsKt.take(split, listIterator.nextIndex() + 1);
                            break;
                        }
                    }
                } else {
                    list = EmptyList.INSTANCE;
                }
                try {
                    // Only the first two parts are used, so "1-5-9" gives 1-5, and start greater
                    // than end is accepted. A single part such as "7", text that is not a number,
                    // or a leading minus as in "-5-10" (empty first part) ends in the catch and
                    // yields null.
                    intRange2 = of(Integer.parseInt((String) list.get(0)), Integer.parseInt((String) list.get(1)));
                } catch (NumberFormatException | IndexOutOfBoundsException unused) {
                }
                return intRange2;
            }
            return null;
        }
    }
}
