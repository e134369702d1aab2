/*
 * Reads a CytaDexSeason back from a Parcel in write order and passes the values to its
 * seven-argument constructor.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

/**
 * Reads the layout CytaDexSeason.writeToParcel writes, in the same order.
 */
public final class CytaDexSeasonCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        j.C(parcel, "parcel");

        String id = parcel.readString();
        String title = parcel.readString();
        String synopsis = parcel.readString();
        int hasTotalEpisodes = parcel.readInt();
        // Stays null unless the list flag read below is nonzero.
        ArrayList<CytaDexEpisode> episodes = null;
        // A 0 flag means null, and the value int is read only when the flag is nonzero.
        Integer totalEpisodes = hasTotalEpisodes == 0 ? null : parcel.readInt();
        Integer season = parcel.readInt() == 0 ? null : parcel.readInt();

        // A nonzero flag is followed by a count and that many episodes, each read by
        // CytaDexEpisode.CREATOR; a count of 0 yields an empty list rather than null.
        if (parcel.readInt() != 0) {
            int size = parcel.readInt();
            episodes = new ArrayList<>(size);
            for (int index = 0; index != size; index = StringHelper.readIntoList(CytaDexEpisode.CREATOR, parcel, episodes, index, 1)) {
            }
        }

        String imageVersion = parcel.readString();
        return new CytaDexSeason(id, title, synopsis, totalEpisodes, season, episodes, imageVersion);
    }

    @Override
    public Object[] newArray(int size) {
        return new CytaDexSeason[size];
    }
}
