/*
 * Models the state of paged catalog loading as five nested subclasses of one abstract base: an
 * error carrying a Throwable, three states carrying a DrateRenCatalogModel (success, finished, in
 * progress) and an idle state with no data. Each data state checks its argument with
 * rf0.Intrinsics.C in its constructor. It compares equal only to the same subclass with an equal
 * payload and takes its hash from that payload. toString prints a short label such as
 * Error(throwable=...) instead of the class name.
 */
package app.drateren.state;

import replay.catalog.DrateRenCatalogModel;
import app.util.text.StringHelper;

public abstract class PaginationState {

    public PaginationState() {
    }

    /**
     * Marker constructor that every nested subclass calls with null; it does nothing more than the
     * no-argument one.
     */
    public PaginationState(rf0.DefaultConstructorMarker marker) {
    }

    public static final class ErrorState extends PaginationState {

        /**
         * Equality goes through the throwable's own equals. Throwable keeps Object's identity
         * equals, so unless a subclass overrides it, two ErrorStates are equal only when they wrap
         * the same instance.
         */
        public final Throwable throwable;

        public ErrorState(Throwable throwable) {
            super(null);
            rf0.Intrinsics.C(throwable, "throwable");
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ErrorState)) {
                return false;
            }
            ErrorState e = (ErrorState) other;
            if (!rf0.Intrinsics.areEqual(this.throwable, e.throwable)) {
                return false;
            }
            return true;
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

    /**
     * Success, PaginationFinished and PaginationInProgress hold the same payload type but are
     * distinct classes, so equals never treats one as another even when their results are equal.
     */
    public static final class SuccessState extends PaginationState {

        public final DrateRenCatalogModel result;

        public SuccessState(DrateRenCatalogModel result) {
            super(null);
            rf0.Intrinsics.C(result, "result");
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SuccessState)) {
                return false;
            }
            SuccessState s = (SuccessState) other;
            return rf0.Intrinsics.areEqual(this.result, s.result);
        }

        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("Success(result=").append(this.result).append(')').toString();
        }
    }

    public static final class PaginationFinishedState extends PaginationState {

        public final DrateRenCatalogModel result;

        public PaginationFinishedState(DrateRenCatalogModel result) {
            super(null);
            rf0.Intrinsics.C(result, "result");
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PaginationFinishedState)) {
                return false;
            }
            PaginationFinishedState p = (PaginationFinishedState) other;
            return rf0.Intrinsics.areEqual(this.result, p.result);
        }

        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("PaginationFinished(result=").append(this.result).append(')').toString();
        }
    }

    public static final class PaginationInProgressState extends PaginationState {

        public final DrateRenCatalogModel result;

        public PaginationInProgressState(DrateRenCatalogModel result) {
            super(null);
            rf0.Intrinsics.C(result, "result");
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PaginationInProgressState)) {
                return false;
            }
            PaginationInProgressState p = (PaginationInProgressState) other;
            return rf0.Intrinsics.areEqual(this.result, p.result);
        }

        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("PaginationInProgress(result=").append(this.result).append(')').toString();
        }
    }

    public static final class IdleState extends PaginationState {

        /**
         * IdleState keeps Object's equals and hashCode, so another instance made through the
         * public constructor is not equal to INSTANCE; only the shared instance compares equal to
         * itself.
         */
        public static final IdleState INSTANCE = new IdleState();

        public IdleState() {
            super(null);
        }
    }
}
