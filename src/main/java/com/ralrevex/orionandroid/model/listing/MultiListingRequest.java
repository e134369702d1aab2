package com.ralrevex.orionandroid.model.listing;

import java.util.List;

/**
 * The JSON body of the batch listings request: the listing ids and the fields wanted.
 */
public final class MultiListingRequest {
    public final List<String> ids;
    public final List<String> fields;

    public MultiListingRequest(List<String> ids, List<String> fields) {
        this.ids = ids;
        this.fields = fields;
    }

    public int getCount() {
        return ids.size();
    }

    public boolean isEmpty() {
        return ids.isEmpty();
    }
}
