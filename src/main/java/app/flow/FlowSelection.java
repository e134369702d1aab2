package app.flow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The flow chosen at the end of onboarding, passed back in the "SELECTED_FLOW" extra.
 */
public final class FlowSelection {

    public enum FlowType implements Parcelable {
        DEFAULT,
        SETUP_PROFILES;

        public static final Creator<FlowType> CREATOR = new Creator<FlowType>() {
            @Override
            public FlowType createFromParcel(Parcel in) {
                return FlowType.valueOf(in.readString());
            }

            @Override
            public FlowType[] newArray(int size) {
                return new FlowType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name());
        }
    }
}
