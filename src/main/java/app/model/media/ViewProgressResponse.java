/*
 * Progress record for a viewed item that Gson fills from the JSON keys viewState, position and
 * duration, and that can be parcelled between Android components. Unlike the other models here,
 * any of the three fields may be null. writeToParcel writes each Integer as a presence marker
 * followed by its value, and the nested creator reads the markers and values back in the same
 * order. equals and hashCode treat two nulls as equal.
 */
package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class ViewProgressResponse implements Parcelable {
    public static final Creator<ViewProgressResponse> CREATOR = new ViewProgressResponseCreator();
    @SerializedName("viewState")
    private final String viewState;
    @SerializedName("position")
    private final Integer positionInSeconds;
    @SerializedName("duration")
    private final Integer durationInSeconds;

    /**
     * There are no null checks, so any field may be null, for example when its key is absent from
     * the JSON.
     */
    public ViewProgressResponse(String viewState, Integer positionInSeconds, Integer durationInSeconds) {
        this.viewState = viewState;
        this.positionInSeconds = positionInSeconds;
        this.durationInSeconds = durationInSeconds;
    }

    public final Integer getPositionInSeconds() {
        return this.positionInSeconds;
    }

    public final Integer getDurationInSeconds() {
        return this.durationInSeconds;
    }

    public final String getViewState() {
        return this.viewState;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ViewProgressResponse(viewState=").append((Object) this.viewState).append(", positionInSeconds=").append(this.positionInSeconds).append(", durationInSeconds=").append(this.durationInSeconds).append(')').toString();
    }

    @Override 
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.viewState);
        Integer position = this.positionInSeconds;
        // A 0 marker means null, and no value follows it.
        if (position == null) {
            out.writeInt(0);
        } else {
            // At this point the creator expects the marker 1 followed by the int value.
            StringHelper.writeIntInteger(out, 1, position);
        }
        Integer duration = this.durationInSeconds;
        if (duration == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, duration);
        }
    }

    @Override 
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewProgressResponse)) {
            return false;
        }
        ViewProgressResponse other = (ViewProgressResponse) o;
        if (!Intrinsics.areEqual((Object) this.viewState, (Object) other.viewState)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.positionInSeconds, (Object) other.positionInSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.durationInSeconds, (Object) other.durationInSeconds)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String state = this.viewState;
        // A null field adds 0, and the running result is multiplied by 31 between fields, in the
        // order viewState, position, duration.
        int result = (state == null ? 0 : state.hashCode()) * 31;
        Integer position = this.positionInSeconds;
        result = (result + (position == null ? 0 : position.hashCode())) * 31;
        Integer duration = this.durationInSeconds;
        return result + (duration != null ? duration.hashCode() : 0);
    }

    private static final class ViewProgressResponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads happen from left to right: the string, then the position marker and value,
            // then the duration marker and value. Both ternaries mean "marker 0 gives null", even
            // though they are written in opposite order. For example, a null position and a
            // duration of 120 come in as the string, 0, 1, 120.
            return new ViewProgressResponse(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        @Override
        public Object[] newArray(int size) {
            return new ViewProgressResponse[size];
        }
    }
}
