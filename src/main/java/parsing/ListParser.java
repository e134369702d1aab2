package parsing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads back the comma-joined language lists the video converters store (AudioConverter,
 * ArrayToStringTransformer).
 */
public final class ListParser {
    private ListParser() {
    }

    /** Null or empty gives an empty list; otherwise the comma-separated parts in stored order. */
    public static List<String> parseList(String value) {
        if (value == null || value.isEmpty()) {
            return Collections.emptyList();
        }
        return Arrays.asList(value.split(","));
    }
}
