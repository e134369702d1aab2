/*
 * The outcome of a recordings request. It is either a failure holding its cause or a success
 * holding the loaded DvrRecordingModel together with whether this was the first load. Both
 * variants compare, hash and print by value over their fields.
 */
package app.myvideos.recordings;

import app.util.text.StringHelper;

import dvr.recording.DvrRecordingModel;

public abstract class RecordingsResult {

    /**
     * The marker argument is ignored and construction goes on to the no-argument constructor. Both
     * variants call this form with null.
     */
    public RecordingsResult(rf0.DefaultConstructorMarker marker) {
        this();
    }

    public RecordingsResult() {
    }

    public static final class RecordingsError extends RecordingsResult {
        public final Throwable error;

        /**
         * error may be null. hashCode then returns 0 and toString prints null.
         */
        public RecordingsError(Throwable error) {
            super(null);
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            }

            if(!(other instanceof RecordingsError)) {
                return false;
            }

            RecordingsError recordingsError = (RecordingsError) other;
            if(!rf0.Intrinsics.areEqual(this.error, recordingsError.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Throwable error = this.error;
            return error == null ? 0 : error.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("NdvrRecordingsError(error=");
            builder.append(this.error);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class RecordingsSuccess extends RecordingsResult {
        public final DvrRecordingModel model;
        public final boolean isFirstLoad;

        /**
         * model is passed to rf0.Intrinsics.C under the name model before it is stored.
         * isFirstLoad is kept as given.
         */
        public RecordingsSuccess(DvrRecordingModel dvrRecordingModel, boolean isFirstLoad) {
            super(null);
            rf0.Intrinsics.C(dvrRecordingModel, "model");
            this.model = dvrRecordingModel;
            this.isFirstLoad = isFirstLoad;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance goes straight to true. Otherwise the type, model and isFirstLoad
            // must all match.
            if(this != other) {
                if(!(other instanceof RecordingsSuccess)) {
                    return false;
                }

                RecordingsSuccess ndvrRecordingsSuccess = (RecordingsSuccess) other;
                if(!rf0.Intrinsics.areEqual(this.model, ndvrRecordingsSuccess.model)) {
                    return false;
                }

                if(this.isFirstLoad != ndvrRecordingsSuccess.isFirstLoad) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // The hash is model*31 plus 1 for a true isFirstLoad and 0 for false. For example, a
            // model hash of 2 gives 63 for a first load and 62 otherwise.
            int modelHash = this.model.hashCode() * 31;
            boolean firstLoad = this.isFirstLoad;
            int firstLoadHash = 1;
            if(!firstLoad) {
                firstLoadHash = firstLoad ? 1 : 0;
            }

            return modelHash + firstLoadHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("NdvrRecordingsSuccess(model=");
            builder.append(this.model);
            builder.append(", isFirstLoad=");
            return StringHelper.appendBooleanChar(builder, this.isFirstLoad, ')');
        }
    }
}
