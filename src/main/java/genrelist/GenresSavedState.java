package genrelist;

import android.os.Parcel;
import android.os.Parcelable;

import profile.genre.GenreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of the genres picker: the parent view's state wrapped together with the picker's
 * genre list.
 */
public final class GenresSavedState implements Parcelable {

    public static final Creator<GenresSavedState> CREATOR = new Creator<GenresSavedState>() {
        @Override
        public GenresSavedState createFromParcel(Parcel in) {
            Parcelable superState = in.readParcelable(GenresSavedState.class.getClassLoader());
            List<GenreItem> genres = new ArrayList<>();
            in.readTypedList(genres, GenreItem.CREATOR);
            return new GenresSavedState(superState, genres);
        }

        @Override
        public GenresSavedState[] newArray(int size) {
            return new GenresSavedState[size];
        }
    };

    public final Parcelable superState;
    public final List<GenreItem> genres;

    public GenresSavedState(Parcelable superState, List<GenreItem> genres) {
        this.superState = superState;
        this.genres = new ArrayList<>(genres);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
        out.writeTypedList(genres);
    }
}
