/*
 * Closed set of outcomes for loading advanced recording details: a shared Empty instance, a
 * Failure holding a Throwable, or a Success holding AdvancedRecordingDetails.
 */
package recordings.advanced;

import kotlin.jvm.internal.Intrinsics;

public abstract class RecordingResult
{
    public RecordingResult() {
    }

    public static final class Empty extends RecordingResult
    {
        /**
         * Empty defines no equals, so comparisons against it use object identity; reuse this
         * instance rather than creating new ones.
         */
        public static final Empty instance = new Empty();

        public Empty() {
            super();
        }
    }

    public static final class Failure extends RecordingResult
    {
        public final Throwable throwable;

        public Failure(Throwable throwable) {
            super();
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Failure)) {
                return false;
            }
            // Two failures are equal when their throwables are equal, and hashCode delegates to
            // the same throwable.
            if(!Intrinsics.areEqual(this.throwable, ((Failure)other).throwable)) {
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
            // The text says "Error" even though the class is Failure, so log searches should use
            // that label.
            return "Error(throwable=" + this.throwable + ')';
        }
    }

    public static final class Success extends RecordingResult
    {
        public final AdvancedRecordingDetails result;

        public Success(AdvancedRecordingDetails result) {
            super();
            this.result = result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.result, ((Success)other).result)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash and equality both follow the wrapped details object.
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return "Success(result=" + this.result + ')';
        }
    }
}
