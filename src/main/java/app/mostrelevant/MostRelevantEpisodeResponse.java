/*
 * Holds the four parts of a most-relevant-episode answer (content, show, season and episode) as
 * fields bound to JSON keys for Gson, and lets the whole object travel through an Android Parcel.
 * Any part may be null. writeToParcel writes a presence int before each part and then hands the
 * parcel to that part's own writeToParcel. MostRelevantEpisodeResponseCreator reads the parts back
 * in the same order through each part's CREATOR. equals, hashCode and toString cover all four
 * fields.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class MostRelevantEpisodeResponse implements Parcelable {

    /**
     * The keys in the SerializedName annotations are the JSON names Gson maps, so renaming a Java
     * field leaves the wire format unchanged.
     */
    @SerializedName("content")
    private final RelevantContentData content;

    @SerializedName("show")
    private final MostRelevantEpisodeShowResponseModel show;

    @SerializedName("season")
    private final MostRelevantEpisodeSeasonResponseModel season;

    @SerializedName("episode")
    private final RelevantEpisodeResponse episode;

    public MostRelevantEpisodeResponse(RelevantContentData relevantContentData, MostRelevantEpisodeShowResponseModel mostRelevantEpisodeShowResponseModel, MostRelevantEpisodeSeasonResponseModel mostRelevantEpisodeSeasonResponseModel, RelevantEpisodeResponse relevantEpisodeResponse) {
        this.content = relevantContentData;
        this.show = mostRelevantEpisodeShowResponseModel;
        this.season = mostRelevantEpisodeSeasonResponseModel;
        this.episode = relevantEpisodeResponse;
    }
    public final RelevantEpisodeResponse getEpisode() {
        return episode;
    }

    public final RelevantContentData getContent() {
        return content;
    }

    public final MostRelevantEpisodeSeasonResponseModel getSeason() {
        return season;
    }

    public final MostRelevantEpisodeShowResponseModel getShow() {
        return show;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Parcel reading lives in a separate Creator class, and its read order must match
     * writeToParcel field for field.
     */
    public static final Creator<MostRelevantEpisodeResponse> CREATOR = new MostRelevantEpisodeResponseCreator();
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MostRelevantEpisodeResponse)) return false;

        MostRelevantEpisodeResponse mostRelevantEpisodeResponse = (MostRelevantEpisodeResponse) other;
        if (!Intrinsics.areEqual(this.content, mostRelevantEpisodeResponse.content)) return false;
        if (!Intrinsics.areEqual(this.show, mostRelevantEpisodeResponse.show)) return false;
        if (!Intrinsics.areEqual(this.season, mostRelevantEpisodeResponse.season)) return false;
        if (!Intrinsics.areEqual(this.episode, mostRelevantEpisodeResponse.episode)) return false;
        return true;
    }
    @Override public int hashCode() {
        // This is the usual chain that multiplies by 31 and counts a null field as 0. With every
        // field null the result is 0, and with only episode set it equals episode.hashCode().
        int result = (content == null ? 0 : content.hashCode()) * 31;
        result = (result + (show == null ? 0 : show.hashCode())) * 31;
        result = (result + (season == null ? 0 : season.hashCode())) * 31;
        return result + (episode == null ? 0 : episode.hashCode());
    }
    @Override public String toString() {
        return StringHelper.newBuilder("MostRelevantEpisodeResponse(content=").append(content).append(", show=").append(show).append(", season=").append(season).append(", episode=").append(episode).append(')').toString();
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Each part starts with a flag int: 0 means null and nothing more follows, and 1 means the
        // part's own fields follow. With content null and show set, the stream starts 0, 1 and
        // then the show's fields.
        RelevantContentData $content = content;
        if ($content == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            $content.writeToParcel(out, flags);
        }
        MostRelevantEpisodeShowResponseModel $show = show;
        if ($show == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            $show.writeToParcel(out, flags);
        }
        MostRelevantEpisodeSeasonResponseModel $season = season;
        if ($season == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            $season.writeToParcel(out, flags);
        }
        RelevantEpisodeResponse $episode = episode;
        if ($episode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            $episode.writeToParcel(out, flags);
        }
    }

}
