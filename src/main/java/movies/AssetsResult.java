/*
 * Outcome of a genre load, posted on SolroLinViewModel.assetsEvents by its ResultContinuation:
 * AssetsSuccess with a list of SolroLinGenreModel, or AssetsError with a Throwable. Each subclass
 * wraps one field, and that field alone decides equals, hashCode and toString.
 */
package movies;

import java.util.List;

import app.solrolin.genre.SolroLinGenreModel;
import app.util.text.StringHelper;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class AssetsResult {

    public static final class AssetsSuccess extends AssetsResult {
        public final List<SolroLinGenreModel> result;

        public AssetsSuccess(List<SolroLinGenreModel> result) {
            super(null);
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AssetsSuccess)) {
                return false;
            }
            return j.V(this.result, ((AssetsSuccess) other).result);
        }

        /**
         * Calls result.hashCode() directly, so hashing needs a non-null list.
         */
        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        /**
         * Prints as Success(result=…), the same prefix PaginationState.PaginationSuccess uses, so
         * such log lines do not name the class.
         */
        @Override
        public String toString() {
            return StringHelper.appendListChar(StringHelper.newBuilder("Success(result="), this.result, ')');
        }
    }

    public static final class AssetsError extends AssetsResult {
        public final Throwable throwable;

        public AssetsError(Throwable throwable) {
            super(null);
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AssetsError)) {
                return false;
            }
            return j.V(this.throwable, ((AssetsError) other).throwable);
        }

        /**
         * The throwable is dereferenced here, so hashing needs it to be non-null.
         */
        @Override
        public int hashCode() {
            return this.throwable.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Error(throwable=…), the same text PaginationState.PaginationError
            // produces.
            return StringHelper.newBuilder("Error(throwable=").append(this.throwable).append(')').toString();
        }
    }

    public AssetsResult() {
    }

    public AssetsResult(f marker) {
        this();
    }
}
