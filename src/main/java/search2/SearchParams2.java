/*
 * Selects which recent searches RecentSearchUpdateTask removes: the AllSearches singleton stands
 * for every entry, while SingleSearch carries one search id, which may be null. SingleSearch
 * compares by searchId, so two instances with the same id, or with both ids null, are equal and
 * share a hash code.
 */
package search2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public abstract class SearchParams2 {

    public SearchParams2(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class AllSearches extends SearchParams2 {
        public static final AllSearches INSTANCE = new AllSearches();

        public AllSearches() {
            super(null);
        }
    }

    public static final class SingleSearch extends SearchParams2 {
        public final String searchId;

        public SingleSearch(String str) {
            super(null);
            this.searchId = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SingleSearch)) {
                return false;
            }
            SingleSearch singleSearch = (SingleSearch) obj;
            return Intrinsics.areEqual(this.searchId, singleSearch.searchId);
        }

        @Override
        public int hashCode() {
            String str = this.searchId;
            // A null id hashes to 0, which is consistent with equals treating two null ids as
            // equal.
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("Single(id="), this.searchId, ')');
        }
    }
}
