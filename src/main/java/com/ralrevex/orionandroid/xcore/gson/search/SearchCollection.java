package com.ralrevex.orionandroid.xcore.gson.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a search answer: the entries of this page and the total the server found.
 */
public class SearchCollection<T> implements Serializable {

    @SerializedName("entries")
    private List<T> entries;

    @SerializedName("entryCount")
    private long entryCount;

    @SerializedName("totalResults")
    private long totalResults;

    public List<T> getEntries() {
        return entries;
    }

    public long getEntryCount() {
        return entryCount;
    }

    public long getTotalResults() {
        return totalResults;
    }

    /**
     * The number of entries held, 0 without a list.
     */
    public int getSize() {
        return entries != null ? entries.size() : 0;
    }
}
