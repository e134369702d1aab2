/*
 * Defines two query variants: LatestQuery wraps a list of BookmarkRequest values and ProfileQuery
 * wraps a list of NavigationTarget values. Each variant takes its equality, hash and text form
 * from that list alone.
 */
package app.bookmarks.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.util.text.StringHelper;
import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class BookmarkQuery {

    /**
     * The marker argument is ignored; both subclasses pass null.
     */
    public BookmarkQuery(f marker) {
    }

    public static final class LatestQuery extends BookmarkQuery {
        @NotNull
        public final List<BookmarkRequest> paramsList;

        /**
         * Only another LatestQuery can be equal, even when a ProfileQuery holds an equal list.
         */
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof LatestQuery)) {
                return false;
            } else {
                LatestQuery other = (LatestQuery) o;
                return j.V(this.paramsList, other.paramsList);
            }
        }

        @NotNull
        public String toString() {
            // The text starts with Latest(paramsList= and ends with ')', and StringHelper appends
            // the list in between.
            StringBuilder builder = StringHelper.newBuilder("Latest(paramsList=");
            List params = this.paramsList;
            return StringHelper.appendListChar(builder, params, ')');
        }

        public int hashCode() {
            return this.paramsList.hashCode();
        }

        public LatestQuery(@NotNull List<? extends BookmarkRequest> paramsList) {
            super((f) null);
            j.C(paramsList, "paramsList");

            // The caller's list is stored as is, not copied, so later changes to it alter this
            // query's equality and hash.
            this.paramsList = (List<BookmarkRequest>) paramsList;
        }
    }

    public static final class ProfileQuery extends BookmarkQuery {
        @NotNull
        public final List<NavigationTarget> paramsList;

        /**
         * Follows the same rules as LatestQuery: equal only to another ProfileQuery with an equal
         * list.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ProfileQuery)) {
                return false;
            } else {
                ProfileQuery other = (ProfileQuery) o;
                return j.V(this.paramsList, other.paramsList);
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Profile(paramsList=");
            List params = this.paramsList;
            return StringHelper.appendListChar(builder, params, ')');
        }

        @Override
        public int hashCode() {
            return this.paramsList.hashCode();
        }

        public ProfileQuery(@NotNull List<? extends NavigationTarget> paramsList) {
            super((f) null);
            j.C(paramsList, "paramsList");

            // As in LatestQuery, the list reference is kept without copying.
            this.paramsList = (List<NavigationTarget>) paramsList;
        }
    }
}
