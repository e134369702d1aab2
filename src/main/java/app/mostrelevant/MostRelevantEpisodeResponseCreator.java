/*
 * Rebuilds a MostRelevantEpisodeResponse from a Parcel written by that class's writeToParcel.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.Intrinsics;

public final class MostRelevantEpisodeResponseCreator implements Parcelable.Creator<MostRelevantEpisodeResponse> {
    @Override public MostRelevantEpisodeResponse createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Arguments are evaluated left to right, so the four flags are read in content, show,
        // season, episode order. A flag of 0 yields null and reads nothing further, and any other
        // value passes the parcel to that part's CREATOR.
        return new MostRelevantEpisodeResponse(
                parcel.readInt() == 0 ? null : RelevantContentData.CREATOR.createFromParcel(parcel),
                parcel.readInt() == 0 ? null : MostRelevantEpisodeShowResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() == 0 ? null : MostRelevantEpisodeSeasonResponseModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() == 0 ? null : RelevantEpisodeResponse.CREATOR.createFromParcel(parcel));
    }

    @Override public MostRelevantEpisodeResponse[] newArray(int size) {
        return new MostRelevantEpisodeResponse[size];
    }

}
