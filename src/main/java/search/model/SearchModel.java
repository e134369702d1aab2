/*
 * Pairs an optional empty-state model with an optional result model for the search screen. Either
 * part may be null, and no null checks are made. The masked constructor nulls each part whose bit
 * is set, and the no-argument form passes 3, so both parts start unset. Equality compares both
 * parts, and the hash counts a null part as 0.
 */
package search.model;

import app.util.text.StringHelper;
import runtime.Checks;

public final class SearchModel {

    public final SearchEmptyModel emptySearch;

    public final SearchResultModel oespSearch;

    public SearchModel(SearchEmptyModel searchEmptyModel, SearchResultModel searchResultModel) {
        this.emptySearch = searchEmptyModel;
        this.oespSearch = searchResultModel;
    }

    // Each set bit of i leaves the matching model unset.
    public SearchModel(SearchEmptyModel searchEmptyModel, SearchResultModel searchResultModel, int i) {
        // Bit 1 clears emptySearch and bit 2 clears oespSearch. For example, i = 2 keeps the given
        // empty model and drops the given result model.
        searchEmptyModel = (i & 1) != 0 ? null : searchEmptyModel;
        searchResultModel = (i & 2) != 0 ? null : searchResultModel;
        this.emptySearch = searchEmptyModel;
        this.oespSearch = searchResultModel;
    }

    public SearchModel() {
        this(null, null, 3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchModel)) {
            return false;
        }
        SearchModel searchModel = (SearchModel) obj;
        if (!Checks.areEqual(this.emptySearch, searchModel.emptySearch) || !Checks.areEqual(this.oespSearch, searchModel.oespSearch)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SearchEmptyModel searchEmptyModel = this.emptySearch;
        int i = 0;
        // emptySearch contributes its hash times 31 and oespSearch's hash is added. A model with
        // both parts null therefore hashes to 0.
        int hashCode = (searchEmptyModel == null ? 0 : searchEmptyModel.hashCode()) * 31;
        SearchResultModel searchResultModel = this.oespSearch;
        if (searchResultModel != null) {
            i = searchResultModel.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SearchModel(emptySearch=");
        builder.append(this.emptySearch);
        builder.append(", oespSearch=");
        builder.append(this.oespSearch);
        builder.append(')');
        return builder.toString();
    }

}
