package com.ralrevex.m4w.core.api.load;

import java.util.Map;

/**
 * The paging option of a list request: a paged request asks for pages of the given size.
 */
final class QueryPaging {
    private QueryPaging() {
    }

    static void applyPaging(Map<String, String> options, boolean isPaging, int size) {
        if (isPaging) {
            options.put("page_size", String.valueOf(size));
        }
    }
}
