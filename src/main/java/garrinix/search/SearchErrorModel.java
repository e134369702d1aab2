/*
 * Holds a request error together with a search model in an immutable pair, with value equality,
 * hashing and a text form. The three-argument constructor takes a bit mask that replaces chosen
 * arguments with null. The no-argument constructor uses that mask to build a holder with both
 * parts null.
 */
package garrinix.search;

import com.ralrevex.orionandroid.model.http.RequestError;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;

import app.kotlin.internal.j;

public final class SearchErrorModel {
    public final RequestError error;
    public final GarriNixSearchModel searchModel;

    public SearchErrorModel(RequestError requestError, GarriNixSearchModel garriNixSearchModel, int i) {
        // When the 2 bit of i is set, searchModel becomes null. With i = 3 both arguments are
        // ignored, which the no-argument constructor relies on.
        GarriNixSearchModel searchModel = (i & 2) != 0 ? null : garriNixSearchModel;
        // When the 1 bit of i is set, the error is replaced by null.
        this.error = (i & 1) != 0 ? null : requestError;
        this.searchModel = searchModel;
    }

    public SearchErrorModel() {
        this(null, null, 3);
    }

    public int hashCode() {
        int i = 0;
        // Computes error hash times 31 plus searchModel hash, with null counting as 0. For
        // example, an instance with both parts null hashes to 0.
        int hashCode = (this.error == null ? 0 : this.error.hashCode()) * 31;
        GarriNixSearchModel garriNixSearchModel = this.searchModel;
        if (garriNixSearchModel != null) {
            i = garriNixSearchModel.hashCode();
        }
        return hashCode + i;
    }

    /**
     * Stores both arguments as given, nulls included; this gives the same result as the mask
     * constructor with i = 0.
     */
    public SearchErrorModel(RequestError requestError, GarriNixSearchModel garriNixSearchModel) {
        this.error = requestError;
        this.searchModel = garriNixSearchModel;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchErrorModel)) {
            return false;
        }
        SearchErrorModel that = (SearchErrorModel) other;
        // Compares error first and returns false at the first mismatch; both parts are compared
        // through j.V.
        if (!j.V(this.error, that.error)) {
            return false;
        }
        if (!j.V(this.searchModel, that.searchModel)) {
            return false;
        }
        return true;
    }

    public String toString() {
        return new StringBuilder().append("GarriNixSearchErrorModel(error=").append(this.error).append(", searchModel=").append(this.searchModel).append(')').toString();
    }
}
