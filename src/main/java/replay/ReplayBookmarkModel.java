/*
 * Immutable pair of playback progress and event ID that can be passed between Android components
 * as a Parcelable, with value equality over both fields.
 */
package replay;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;
import checks.NullChecks;

public final class ReplayBookmarkModel implements Parcelable {

    public final Integer progress;
    public final String eventId;

    public ReplayBookmarkModel(Integer progress, String eventId) {
        this.progress = progress;
        this.eventId = eventId;
    }

    public static final Creator<ReplayBookmarkModel> CREATOR
            = new Creator<ReplayBookmarkModel>() {

        @Override
        public ReplayBookmarkModel createFromParcel(Parcel parcel) {
            NullChecks.checkNotNullParameter(parcel, "parcel");
            // Reads must mirror writeToParcel: a presence flag, then the progress int only when
            // the flag is non-zero, then the event ID. The ternary's condition is evaluated first,
            // so the flag is consumed before the value.
            return new ReplayBookmarkModel(parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString());
        }

        @Override
        public ReplayBookmarkModel[] newArray(int size) {
            return new ReplayBookmarkModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        NullChecks.checkNotNullParameter(out, "out");
        Integer progressValue = progress;
        // Progress may be null, so a 0/1 flag comes before it. Progress 42 with event "e1" writes
        // 1, 42, "e1"; a null progress writes only 0 and the ID.
        out.writeInt(progressValue == null ? 0 : 1);
        if (progressValue != null) {
            out.writeInt(progressValue.intValue());
        }
        out.writeString(this.eventId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReplayBookmarkModel)) {
            return false;
        } else {
            ReplayBookmarkModel that = (ReplayBookmarkModel)other;
            if (!NullChecks.areEqual(this.progress, that.progress)) {
                return false;
            } else {
                return NullChecks.areEqual(this.eventId, that.eventId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme over both fields, consistent with equals. Progress 5 with
        // a null event ID hashes to 5 * 31 + 0 = 155.
        int result = progress == null ? 0 : progress.hashCode();
        result *= 31;
        return result + (eventId != null ? eventId.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("DrateRenBookmarkModel(progress=");
        sb.append(progress);
        sb.append(", eventId=");
        return StringHelper.appendStringChar(sb, eventId, ')');
    }
}
