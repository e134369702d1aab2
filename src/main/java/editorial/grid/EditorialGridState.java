/*
 * Describes what the editorial grid screen should show: either a Success carrying a model that may
 * be null, or an Error carrying a required throwable. Both subclasses compare and hash by their
 * single field and reach the marker constructor through super(null).
 */
package editorial.grid;

import app.editorial.EditorialModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class EditorialGridState {

    public static final class Success extends EditorialGridState {

        public final EditorialModel result;

        public Success(EditorialModel result) {
            super(null);
            this.result = result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success success = (Success) obj;
            return Intrinsics.areEqual(this.result, success.result);
        }

        @Override
        public int hashCode() {
            EditorialModel editorialModel = this.result;
            // A null result hashes to 0, which matches equals treating two null results as equal.
            return editorialModel == null ? 0 : editorialModel.hashCode();
        }

        @Override
        public String toString() {
            return "Success(result=" + this.result + ')';
        }
    }

    public static final class Error extends EditorialGridState {

        public final Throwable throwable;

        public Error(Throwable throwable) {
            super(null);
            // A null throwable is rejected here, so hashCode can call it without a null check.
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            // Throwable keeps Object's identity equals, so two Errors are equal only when they
            // hold the very same throwable instance.
            return Intrinsics.areEqual(this.throwable, ((Error) obj).throwable);
        }

        @Override
        public int hashCode() {
            return this.throwable.hashCode();
        }

        @Override
        public String toString() {
            return "Error(throwable=" + this.throwable + ')';
        }
    }

    public EditorialGridState() {
    }

    public EditorialGridState(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
