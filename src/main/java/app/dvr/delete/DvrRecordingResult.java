/*
 * Holds one of two outcomes: a failure that carries a throwable, or a success that carries a
 * DvrRecordingModel. Each variant compares only its single field through rf0.Intrinsics.areEqual
 * and uses that field's hash code as its own. Each variant has a toString that names the variant
 * and its field.
 */
package app.dvr.delete;

import dvr.recording.DvrRecordingModel;
import app.util.text.StringHelper;

public abstract class DvrRecordingResult {

    public DvrRecordingResult() {
    }

    public DvrRecordingResult(rf0.DefaultConstructorMarker marker) {
    }

    public static final class FailureResult extends DvrRecordingResult {

        public final Throwable throwable;

        public FailureResult(Throwable throwable) {
            super(null);
            rf0.Intrinsics.C(throwable, "throwable");
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FailureResult)) {
                return false;
            }

            FailureResult rhs = (FailureResult) other;
            if (!rf0.Intrinsics.areEqual(this.throwable, rhs.throwable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the throwable's own hash. This matches equals, which looks only at that one
            // field.
            return throwable.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Error(throwable=...), with the throwable's toString inside the
            // parentheses.
            StringBuilder builder = StringHelper.newBuilder("Error(throwable=")
                    .append(throwable)
                    .append(')');
            return builder.toString();
        }
    }

    public static final class SuccessResult extends DvrRecordingResult {

        public final DvrRecordingModel dvrRecordingModel;

        public SuccessResult(DvrRecordingModel dvrRecordingModel) {
            super(null);
            rf0.Intrinsics.C(dvrRecordingModel, "dvrRecordingModel");
            this.dvrRecordingModel = dvrRecordingModel;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SuccessResult)) {
                return false;
            }

            SuccessResult rhs = (SuccessResult) other;
            if (!rf0.Intrinsics.areEqual(this.dvrRecordingModel, rhs.dvrRecordingModel)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the model's hash alone, in line with equals comparing only
            // dvrRecordingModel.
            return dvrRecordingModel.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Success(dvrRecordingModel=...), using the model's own toString.
            StringBuilder builder = StringHelper.newBuilder("Success(dvrRecordingModel=")
                    .append(dvrRecordingModel)
                    .append(')');
            return builder.toString();
        }
    }

}
