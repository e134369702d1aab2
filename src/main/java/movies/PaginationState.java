/*
 * States of a paged asset list, posted on SolroLinViewModel.stateLiveData. loadAssets posts Idle,
 * AssetsListObserver posts PaginationSuccess for each successful Result and PaginationError for a
 * failure, and loadNextPage posts PaginationInProgress before asking for more, or
 * PaginationFinished when the use case has nothing left. The three list states carry the view
 * model's assetsList as it stands when posted, not a single page, and each data subclass decides
 * equals, hashCode and toString by its one field alone.
 */
package movies;

import java.util.List;

import app.movies.asset.SolroLinAssetViewModel;
import app.util.text.StringHelper;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class PaginationState {

    /**
     * Has no fields and no equals override, so it compares by identity; a new Idle() would not
     * equal INSTANCE, which is what loadAssets posts.
     */
    public static final class Idle extends PaginationState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    /**
     * result is the list already loaded; the page being fetched is not in it yet.
     */
    public static final class PaginationInProgress extends PaginationState {
        public final List<SolroLinAssetViewModel> result;

        public PaginationInProgress(List<SolroLinAssetViewModel> result) {
            super(null);
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PaginationInProgress)) {
                return false;
            }
            return j.V(this.result, ((PaginationInProgress) other).result);
        }

        /**
         * Dereferences result, as the other list states' hashCode methods do, so each list state
         * needs a non-null list to be hashed.
         */
        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendListChar(StringHelper.newBuilder("PaginationInProgress(result="), this.result, ')');
        }
    }

    /**
     * Posted in place of a request once hasMoreAssets returns false; result is the final list.
     */
    public static final class PaginationFinished extends PaginationState {
        public final List<SolroLinAssetViewModel> result;

        public PaginationFinished(List<SolroLinAssetViewModel> result) {
            super(null);
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PaginationFinished)) {
                return false;
            }
            return j.V(this.result, ((PaginationFinished) other).result);
        }

        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendListChar(StringHelper.newBuilder("PaginationFinished(result="), this.result, ')');
        }
    }

    /**
     * Posted by AssetsListObserver with the list it has just stored as assetsList.
     */
    public static final class PaginationSuccess extends PaginationState {
        public final List<SolroLinAssetViewModel> result;

        public PaginationSuccess(List<SolroLinAssetViewModel> result) {
            super(null);
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PaginationSuccess)) {
                return false;
            }
            return j.V(this.result, ((PaginationSuccess) other).result);
        }

        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendListChar(StringHelper.newBuilder("Success(result="), this.result, ')');
        }
    }

    /**
     * Holds the exception from a Result.Failure; hashCode dereferences it, so it must be non-null.
     */
    public static final class PaginationError extends PaginationState {
        public final Throwable throwable;

        public PaginationError(Throwable throwable) {
            super(null);
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PaginationError)) {
                return false;
            }
            return j.V(this.throwable, ((PaginationError) other).throwable);
        }

        @Override
        public int hashCode() {
            return this.throwable.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("Error(throwable=").append(this.throwable).append(')').toString();
        }
    }

    public PaginationState() {
    }

    public PaginationState(f marker) {
        this();
    }
}
