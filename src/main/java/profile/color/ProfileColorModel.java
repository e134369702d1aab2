package profile.color;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One color a profile can take: the code the avatar list shows and the name stored on the
 * profile. Kept in the create/edit form's saved state.
 */
public final class ProfileColorModel implements Parcelable {

    public static final Creator<ProfileColorModel> CREATOR = new Creator<ProfileColorModel>() {
        @Override
        public ProfileColorModel createFromParcel(Parcel in) {
            return new ProfileColorModel(in.readString(), in.readString());
        }

        @Override
        public ProfileColorModel[] newArray(int size) {
            return new ProfileColorModel[size];
        }
    };

    public final String colorCode;
    public final String colorName;

    public ProfileColorModel(String colorCode, String colorName) {
        this.colorCode = colorCode;
        this.colorName = colorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(colorCode);
        out.writeString(colorName);
    }
}
