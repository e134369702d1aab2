/*
 * Rebuilds a CytaDexYear from a Parcel in the order writeToParcel wrote it: the year string, a
 * presence int that is 0 for a null episode list, then a size followed by one entry per episode.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.runtime.Checks;
import app.util.text.StringHelper;

public final class CytaDexYearCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel parcel) {
        Checks.requireNotNull(parcel, "parcel");
        final String year = parcel.readString();
        ArrayList<CytaDexEpisode> episodes;
        // A non-zero presence int means a count follows; the loop stops when the returned index
        // equals it, so a count of 0 gives an empty list.
        if (parcel.readInt() == 0) {
            episodes = null;
        } else {
            final int size = parcel.readInt();
            episodes = new ArrayList<>(size);
            int i = 0;
            // each step reads one episode into the list and returns the next index
            while (i != size) {
                i = StringHelper.readIntoList(CytaDexEpisode.CREATOR, parcel, episodes, i, 1);
            }
        }
        return new CytaDexYear(year, episodes);
    }

    @Override
    public Object[] newArray(final int size) {
        return new CytaDexYear[size];
    }
}
