/*
 * Parcelable Gson model telling whether a show page exists for an id. showPageAvailable is a
 * nullable Boolean, so absent, true and false stay distinct. In the parcel it is written as a
 * presence flag followed by a 0/1 value. CREATOR reads it back in the same order, and equals and
 * hashCode cover both fields.
 */
package app.showpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ShowPageAvailableResponse implements Parcelable {

    @SerializedName("id")
    private final String id;
    @SerializedName("showPageAvailable")
    private final Boolean showPageAvailable;
    public static final Creator<ShowPageAvailableResponse> CREATOR = new Creator<ShowPageAvailableResponse>() {
        @Override
        public ShowPageAvailableResponse createFromParcel(Parcel in) {
            String responseId = in.readString();
            Boolean available;
            // A 0 flag means null and no value follows. Otherwise any nonzero value reads as true.
            if(in.readInt() != 0) {
                available = Boolean.valueOf(in.readInt() != 0);
            } else {
                available = null;
            }

            return new ShowPageAvailableResponse(responseId, available);
        }

        @Override
        public ShowPageAvailableResponse[] newArray(int size) {
            return new ShowPageAvailableResponse[size];
        }
    };

    public final Boolean getShowPageAvailable() {
        return this.showPageAvailable;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ShowPageAvailableResponse(String id, Boolean showPageAvailable) {
        this.id = id;
        this.showPageAvailable = showPageAvailable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        Boolean available = this.showPageAvailable;
        // For null, no flag is written and value stays 0, so the shared write below emits a single
        // 0 as the absent flag. For true, the output is 1, 1; for false, it is 1, 0.
        int value;
        if(available != null) {
            parcel.writeInt(1);
            value = available.booleanValue() ? 1 : 0;
        } else {
            value = 0;
        }
        parcel.writeInt(value);

    }

    @Override
    public String toString() {
        return "ShowPageAvailableResponse(id=" + this.id + ", isShowPageAvailable=" + this.showPageAvailable + ")";
    }

    @Override
    public int hashCode() {
        String text = this.id;
        // Hashes as idHash * 31 + Boolean.hashCode, using 0 for nulls.
        int result = (text != null?text.hashCode():0) * 31;
        Boolean available = this.showPageAvailable;
        return result + (available != null?available.hashCode():0);
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        // The same instance is true at once. Otherwise it is true only when other is this type and
        // both fields match through Intrinsics.areEqual.
        if(this != other) {
            compare: {
                if(other instanceof ShowPageAvailableResponse) {
                    ShowPageAvailableResponse response = (ShowPageAvailableResponse)other;
                    if(rf0.Intrinsics.areEqual(this.id, response.id) && rf0.Intrinsics.areEqual(this.showPageAvailable, response.showPageAvailable)) {
                        break compare;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

}
