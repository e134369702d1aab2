package profile.genre;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One genre on the profile genres page: the name it is shown and matched by, and its image URL.
 * Kept in the genres page's saved state.
 */
public final class GenreItem implements Parcelable {

    public static final Creator<GenreItem> CREATOR = new Creator<GenreItem>() {
        @Override
        public GenreItem createFromParcel(Parcel in) {
            return new GenreItem(in.readString(), in.readString());
        }

        @Override
        public GenreItem[] newArray(int size) {
            return new GenreItem[size];
        }
    };

    public final String name;
    public final String image;

    public GenreItem(String name, String image) {
        this.name = name;
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(image);
    }
}
