/*
 * Value for one single recording of a show on one box, as built by
 * DvrRecordingDeleter.RecordingRowMapper from a row whose source is "single". DvrRecordingDeleter
 * reads recordingState to sort it into planned or recorded work, and getCpeId to group by box.
 * Every field except showId is checked non-null. Equality, hashing and the text form cover all
 * seven fields.
 */
package app.dvr.delete2;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingEpisodeData extends ShowInfoBase {
    public final String cpeId2;
    public final String stationServiceId2;
    public final String channelName2;
    public final String title3;
    public final String recordingId;
    public final String recordingState;
    public final String showId;

    public RecordingEpisodeData(String cpeId, String stationServiceId, String channelName, String title, String recordingId, String recordingState, String showId) {
        // The base class gets the same cpeId, station, channel name and title plus null; the
        // getters below return this class's own copies.
        super(cpeId, stationServiceId, channelName, title, null);
        Intrinsics.checkNotNullParameter(cpeId, "cpeId");
        Intrinsics.checkNotNullParameter(stationServiceId, "stationServiceId");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(recordingId, "recordingId");
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        this.cpeId2 = cpeId;
        this.stationServiceId2 = stationServiceId;
        this.channelName2 = channelName;
        this.title3 = title;
        this.recordingId = recordingId;
        this.recordingState = recordingState;
        // showId is the one field allowed to be null.
        this.showId = showId;
    }

    @Override
    public String getTitle() {
        return this.title3;
    }

    @Override
    public String getCpeId() {
        return this.cpeId2;
    }

    @Override
    public String getChannelName() {
        return this.channelName2;
    }

    @Override
    public String getStationServiceId() {
        return this.stationServiceId2;
    }

    /**
     * The same reference is equal. Otherwise the other object must be a RecordingEpisodeData with
     * each of the seven fields equal, compared null-safely.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof RecordingEpisodeData)) {
                return false;
            }
            RecordingEpisodeData recordingEpisodeData = (RecordingEpisodeData) object;
            if (!Intrinsics.areEqual(this.cpeId2, recordingEpisodeData.cpeId2)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.stationServiceId2, recordingEpisodeData.stationServiceId2)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.channelName2, recordingEpisodeData.channelName2)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title3, recordingEpisodeData.title3)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recordingId, recordingEpisodeData.recordingId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recordingState, recordingEpisodeData.recordingState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.showId, recordingEpisodeData.showId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in the same order equals compares them, starting from cpeId2's hash
        // times 31, and a null showId adds 0. Equal objects therefore hash alike.
        int hashCode = this.cpeId2.hashCode() * 31;
        int stationServiceId2Scaled = StringHelper.hashScaled(this.stationServiceId2, hashCode, 31);
        int channelName2Scaled = StringHelper.hashScaled(this.channelName2, stationServiceId2Scaled, 31);
        int title3Scaled = StringHelper.hashScaled(this.title3, channelName2Scaled, 31);
        int recordingIdScaled = StringHelper.hashScaled(this.recordingId, title3Scaled, 31);
        int recordingStateScaled = StringHelper.hashScaled(this.recordingState, recordingIdScaled, 31);
        String str = this.showId;
        return recordingStateScaled + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // Prints every field by name, showId last, and closes with ')'.
        return StringHelper.appendStringChar(StringHelper.newBuilder("LdvrRecordingEpisodeData(cpeId=").append(this.cpeId2).append(", stationServiceId=").append(this.stationServiceId2)
                .append(", channelName=").append(this.channelName2).append(", title=").append(this.title3).append(", recordingId=").append(this.recordingId)
                .append(", recordingState=").append(this.recordingState).append(", showId="), this.showId, ')');
    }
}
