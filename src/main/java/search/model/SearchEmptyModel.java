/*
 * Holds the recent and popular search lists used when no query is active, and rejects null lists
 * at construction. copy builds a new instance in which the mask picks, per list, either the given
 * argument or the source model's list. The no-argument constructor uses two empty lists. Equality
 * and hashing cover both lists in the order recent, then popular.
 */
package search.model;

import collections.EmptyLists;
import com.ralrevex.orionandroid.model.belridor.SearchItem;
import app.util.text.StringHelper;
import java.util.List;
import runtime.Checks;

public final class SearchEmptyModel {

    public final List<SearchItem> recentSearches;
    public final List<SearchItem> popularSearches;

    public SearchEmptyModel(List<SearchItem> recentSearches, List<SearchItem> popularSearches) {
        Checks.checkParameterNotNull(recentSearches, "recentSearches");
        Checks.checkParameterNotNull(popularSearches, "popularSearches");
        this.recentSearches = recentSearches;
        this.popularSearches = popularSearches;
    }

    // Each set bit of i keeps the matching list of the given model.
    public static SearchEmptyModel copy(SearchEmptyModel searchEmptyModel, List list, List list2, int i) {
        // Bit 1 keeps recentSearches and bit 2 keeps popularSearches. For example, i = 3 returns a
        // model with both lists taken from the source and ignores list and list2, while i = 0 uses
        // both arguments as given.
        if ((i & 1) != 0) {
            list = searchEmptyModel.recentSearches;
        }
        if ((i & 2) != 0) {
            list2 = searchEmptyModel.popularSearches;
        }
        // If a bit is cleared and its argument is null, the call fails here, before the
        // constructor repeats the same check.
        Checks.checkParameterNotNull(list, "recentSearches");
        Checks.checkParameterNotNull(list2, "popularSearches");
        return new SearchEmptyModel(list, list2);
    }

    public SearchEmptyModel() {
        this(EmptyLists.EMPTY, EmptyLists.EMPTY);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchEmptyModel)) {
            return false;
        }
        SearchEmptyModel searchEmptyModel = (SearchEmptyModel) obj;
        if (!Checks.areEqual(this.recentSearches, searchEmptyModel.recentSearches) || !Checks.areEqual(this.popularSearches, searchEmptyModel.popularSearches)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The recent list is weighted by 31 and the popular list is added, which matches the order
        // in which equals compares them.
        return this.popularSearches.hashCode() + (this.recentSearches.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SearchEmptyModel(recentSearches=");
        builder.append(this.recentSearches);
        builder.append(", popularSearches=");
        return StringHelper.appendListChar(builder, this.popularSearches, ')');
    }

}
