/*
 * Rebuilds a CytaDexResponse by reading fields in the exact order its writeToParcel writes them
 * and passing them to the constructor in one call. Nullable scalars and enums are read after a
 * flag, and each list after a flag and a count, with elements restored through the element type's
 * CREATOR.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.sharedobjects.GroupedBy;

import java.util.ArrayList;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

/**
 * Reads the layout that CytaDexResponse.writeToParcel produces. Every read must stay in the
 * same order as the writes.
 */
public final class CytaDexResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        j.C(parcel, "parcel");

        String id = parcel.readString();
        String title = parcel.readString();
        String startYear = parcel.readString();
        String endYear = parcel.readString();
        ArrayList<String> genres = parcel.createStringArrayList();
        String ageRating = parcel.readString();
        // A 0 flag gives null; otherwise any nonzero stored int becomes true.
        Boolean isAdult = parcel.readInt() == 0 ? null : parcel.readInt() != 0;
        String synopsis = parcel.readString();
        GroupedBy groupedBy = parcel.readInt() == 0 ? null : GroupedBy.valueOf(parcel.readString());

        ArrayList<CytaDexSeason> seasons;
        // Flag 0 gives a null list, while a nonzero flag with a count of 0 gives an empty list
        // because the loop never runs, so null and empty come back as different values.
        if (parcel.readInt() == 0) {
            seasons = null;
        } else {
            int size = parcel.readInt();
            seasons = new ArrayList<>(size);
            // The loop has no body: progress comes only from readIntoList's return value, and the
            // loop ends when that value equals size.
            for (int index = 0; index != size; index = StringHelper.readIntoList(CytaDexSeason.CREATOR, parcel, seasons, index, 1)) {
            }
        }

        ArrayList<CytaDexYear> years;
        if (parcel.readInt() == 0) {
            years = null;
        } else {
            int size = parcel.readInt();
            years = new ArrayList<>(size);
            for (int index = 0; index != size; index = StringHelper.readIntoList(CytaDexYear.CREATOR, parcel, years, index, 1)) {
            }
        }

        // episodes, specials and others all share CytaDexEpisode.CREATOR and the same flag, count
        // and elements scheme.
        ArrayList<CytaDexEpisode> episodes;
        if (parcel.readInt() == 0) {
            episodes = null;
        } else {
            int size = parcel.readInt();
            episodes = new ArrayList<>(size);
            for (int index = 0; index != size; index = StringHelper.readIntoList(CytaDexEpisode.CREATOR, parcel, episodes, index, 1)) {
            }
        }

        ArrayList<CytaDexEpisode> specials;
        if (parcel.readInt() == 0) {
            specials = null;
        } else {
            int size = parcel.readInt();
            specials = new ArrayList<>(size);
            for (int index = 0; index != size; index = StringHelper.readIntoList(CytaDexEpisode.CREATOR, parcel, specials, index, 1)) {
            }
        }

        ArrayList<CytaDexEpisode> others;
        if (parcel.readInt() == 0) {
            others = null;
        } else {
            int size = parcel.readInt();
            others = new ArrayList<>(size);
            for (int index = 0; index != size; index = StringHelper.readIntoList(CytaDexEpisode.CREATOR, parcel, others, index, 1)) {
            }
        }

        String selectedEpisode = parcel.readString();
        String imageVersion = parcel.readString();
        String mergedId = parcel.readString();
        // Arguments follow CytaDexResponse's constructor order; years fills the yearOfProduction
        // slot.
        return new CytaDexResponse(id, title, startYear, endYear, genres, ageRating, isAdult, synopsis, groupedBy, seasons, years, episodes, specials, others, selectedEpisode, imageVersion, mergedId);
    }

    @Override
    public Object[] newArray(int size) {
        return new CytaDexResponse[size];
    }
}
