/*
 * Models the state carried by the presenter's quota LiveData. Initial has no payload, Success
 * wraps the quota model and Failure wraps the throwable. Success and Failure compare and hash by
 * their single payload, so posting an equal state again yields equal objects. Initial keeps
 * identity equality, so two Initial instances are never equal.
 */
package app.dvr.delete;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import dvr.recording.NdvrRecordingQuotaModel;
import app.util.text.StringHelper;

public abstract class QuotaState {

    public QuotaState() {
    }

    /**
     * The marker is ignored; the subclasses call this with null.
     */
    public QuotaState(DefaultConstructorMarker marker) {
    }

    public static final class Success extends QuotaState {
        public final NdvrRecordingQuotaModel quotaModel;

        @Override
        public String toString() {
            // Output looks like Success(ndvrRecordingQuotaModel=<model>).
            StringBuilder sb = StringHelper.newBuilder("Success(ndvrRecordingQuotaModel=");
            sb.append(this.quotaModel);
            sb.append(')');
            return sb.toString();
        }

        public Success(NdvrRecordingQuotaModel ndvrRecordingQuotaModel) {
            super(null);
            this.quotaModel = ndvrRecordingQuotaModel;
        }

        @Override
        public int hashCode() {
            // A null quotaModel makes this throw a NullPointerException, even though equals
            // accepts null through areEqual.
            return this.quotaModel.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof QuotaState.Success)) {
                return false;
            }
            // Equal payloads mean equal states, no matter which instance posted them.
            if (!Intrinsics.areEqual(this.quotaModel, ((QuotaState.Success) other).quotaModel)) {
                return false;
            }
            return true;
        }
    }

    public static final class Failure extends QuotaState {
        public final Throwable throwable;

        @Override
        public String toString() {
            // Failure prints with the label Error, for example
            // Error(throwable=java.io.IOException).
            StringBuilder sb = StringHelper.newBuilder("Error(throwable=");
            sb.append(this.throwable);
            sb.append(')');
            return sb.toString();
        }

        public Failure(Throwable th) {
            super(null);
            this.throwable = th;
        }

        @Override
        public int hashCode() {
            // As with Success, a null throwable throws a NullPointerException here.
            return this.throwable.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof QuotaState.Failure) {
                if (Intrinsics.areEqual(this.throwable, ((QuotaState.Failure) other).throwable)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Has no equals or hashCode override, so only the same instance compares equal.
     */
    public static final class Initial extends QuotaState {
        public Initial() {
            super(null);
        }
    }
}
