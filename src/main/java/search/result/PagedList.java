/*
 * Gson-filled page of results with reported counts.
 */
package search.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedList<T> {
    @SerializedName("entries") private List<T> entries;
    @SerializedName("entryCount") private long entryCount;
    @SerializedName("totalResults") private long totalResults;

    public boolean isEmpty() {
        return entries == null || entries.isEmpty();
    }

    public int getCount() {
        // Prefers the list size; with no list it falls back to entryCount narrowed to int, so
        // isEmpty can be true while this returns 25.
        return (int)(entries != null ? entries.size() : entryCount);
    }

    public List<T> getEntries() {
        return entries;
    }

    public long getTotalResults() {
        return totalResults;
    }
}
