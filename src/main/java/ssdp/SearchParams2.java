/*
 * Immutable value holding what SsdpSearcher needs for a search: the statement it turns into a
 * SearchRequest, the RequestConfig rounds it sends in list order, and whether the receive loop
 * starts again on a fresh client after it ends.
 */
package ssdp;

import java.util.List;

import app.kotlin.internal.j;

public final class SearchParams2 {
   public final String searchStatement;
   /**
    * Stored as given; equality goes through the list's own equals, so two params with equal
    * configs in the same order are equal.
    */
   public final List<RequestConfig> requestConfigs;
   public final boolean repeatable;

    public SearchParams2(String searchStatement, List<RequestConfig> requestConfigs, boolean isRepeatable) {
        j.C(searchStatement, "searchStatement");
        j.C(requestConfigs, "requestConfigs");
        this.searchStatement = searchStatement;
        this.requestConfigs = requestConfigs;
        this.repeatable = isRepeatable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchParams2)) return false;

        SearchParams2 searchParams = (SearchParams2) o;

        if (!j.V(searchStatement, searchParams.searchStatement)) return false;
        if (!j.V(requestConfigs, searchParams.requestConfigs)) return false;
        return repeatable == searchParams.repeatable;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both references directly, so both must be non-null here.
        int result = searchStatement.hashCode();
        result = 31 * result + requestConfigs.hashCode();
        result = 31 * result + (repeatable? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ControlPointSearchParams(searchStatement=" + searchStatement + ", requestConfigs=" + requestConfigs + ", isRepeatable=" + repeatable + ')';
    }
}
