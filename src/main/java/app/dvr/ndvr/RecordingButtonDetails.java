/*
 * Immutable holder of twenty fields about a recording, its program, channel and station. The
 * constructor rejects null for eleven reference fields; only episodeNumber, listingId and
 * seasonNumber may be null. equals, hashCode and toString each go through all twenty fields in
 * declaration order, which keeps equal instances hashing alike. A field added to the class has to
 * be added to the constructor and to all three methods to keep that true.
 */
package app.dvr.ndvr;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingButtonDetails {
    public final String channelId;
    public final String channelName;
    /**
     * Compared with != in equals and added directly into the running hash.
     */
    public final int episodesCount;

    /**
     * The six booleans are compared directly in equals and each adds 1 for true or 0 for false to
     * the hash.
     */
    public final boolean isPast;

    public final boolean isSingle;

    public final boolean isStationEntitled;
    public final boolean isStationEntitledByDayPass;

    public final boolean isStationNdvrBlackout;

    public final String programName;
    public final String recordingId;

    public final String recordingShowId;

    /**
     * Non-null and an enum constant, so equals compares it by reference.
     */
    public final RecordingState recordingState;

    public final String source;

    public final String stationId;

    public final String stationServiceId;

    public final String title;

    public final String type;

    /**
     * Together with listingId and seasonNumber below, one of the only nullable fields. In equals
     * two nulls count as equal, and a null adds 0 to the hash.
     */
    public final Long episodeNumber;
    public final String listingId;

    public final Long seasonNumber;

    public RecordingButtonDetails(final String channelId, final String channelName, final int episodesCount, final boolean isPast,
                                  final boolean isSingle, final boolean isStationEntitled, final boolean isStationEntitledByDayPass,
                                  final boolean isStationNdvrBlackout, final String programName, final String recordingId,
                                  final String recordingShowId, final RecordingState recordingState, final String source, final String stationId,
                                  final String stationServiceId, final String title, final String type, final Long episodeNumber,
                                  final String listingId, final Long seasonNumber) {
        // Each check throws, naming its parameter, before any field is assigned.
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(programName, "programName");
        Intrinsics.checkNotNullParameter(recordingId, "recordingId");
        Intrinsics.checkNotNullParameter(recordingShowId, "recordingShowId");
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(stationId, "stationId");
        Intrinsics.checkNotNullParameter(stationServiceId, "stationServiceId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.channelId = channelId;
        this.channelName = channelName;
        this.episodesCount = episodesCount;
        this.isPast = isPast;
        this.isSingle = isSingle;
        this.isStationEntitled = isStationEntitled;
        this.isStationEntitledByDayPass = isStationEntitledByDayPass;
        this.isStationNdvrBlackout = isStationNdvrBlackout;
        this.programName = programName;
        this.recordingId = recordingId;
        this.recordingShowId = recordingShowId;
        this.recordingState = recordingState;
        this.source = source;
        this.stationId = stationId;
        this.stationServiceId = stationServiceId;
        this.title = title;
        this.type = type;
        this.episodeNumber = episodeNumber;
        this.listingId = listingId;
        this.seasonNumber = seasonNumber;
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference returns true at once. Any object that is not a
        // RecordingButtonDetails, null included, returns false.
        if (this == other) {
            return true;
        }

        if (!(other instanceof RecordingButtonDetails)) {
            return false;
        }

        final RecordingButtonDetails otherDetails = (RecordingButtonDetails) other;

        // Intrinsics.areEqual is null-tolerant, but this only matters for the three nullable
        // fields, since the rest were null-checked in the constructor.
        if (!Intrinsics.areEqual((Object) this.channelId, (Object) otherDetails.channelId)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.channelName, (Object) otherDetails.channelName)) {
            return false;
        }

        if (this.episodesCount != otherDetails.episodesCount) {
            return false;
        }

        if (this.isPast != otherDetails.isPast) {
            return false;
        }

        if (this.isSingle != otherDetails.isSingle) {
            return false;
        }

        if (this.isStationEntitled != otherDetails.isStationEntitled) {
            return false;
        }

        if (this.isStationEntitledByDayPass != otherDetails.isStationEntitledByDayPass) {
            return false;
        }

        if (this.isStationNdvrBlackout != otherDetails.isStationNdvrBlackout) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.programName, (Object) otherDetails.programName)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.recordingId, (Object) otherDetails.recordingId)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.recordingShowId, (Object) otherDetails.recordingShowId)) {
            return false;
        }

        // A reference comparison is enough here because both sides are enum constants.
        if (this.recordingState != otherDetails.recordingState) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.source, (Object) otherDetails.source)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.stationId, (Object) otherDetails.stationId)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.stationServiceId, (Object) otherDetails.stationServiceId)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.title, (Object) otherDetails.title)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.type, (Object) otherDetails.type)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.episodeNumber, (Object) otherDetails.episodeNumber)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) this.listingId, (Object) otherDetails.listingId)) {
            return false;
        }

        // The last field's comparison decides the result once every earlier field has matched.
        return Intrinsics.areEqual((Object) this.seasonNumber, (Object) otherDetails.seasonNumber);
    }

    @Override
    public int hashCode() {
        // channelId is non-null, so its hashCode is called directly to start the chain.
        final int hash = this.channelId.hashCode();
        // Each step folds one field into the running value with StringHelper.hashScaled or by
        // adding it, then multiplies by 31. int overflow simply wraps, which is acceptable for a
        // hash.
        final int hash2 = (StringHelper.hashScaled(this.channelName, hash * 31, 31) + this.episodesCount) * 31;
        int value = this.isPast ? 1 : 0;
        // value is already 0 or 1, so the conditional leaves it as is: true adds 1 and false adds
        // 0.
        final int hash3 = (hash2 + (value != 0 ? 1 : value)) * 31;
        value = this.isSingle ? 1 : 0;
        final int hash4 = (hash3 + (value != 0 ? 1 : value)) * 31;
        value = this.isStationEntitled ? 1 : 0;
        final int hash5 = (hash4 + (value != 0 ? 1 : value)) * 31;
        value = this.isStationEntitledByDayPass ? 1 : 0;
        final int hash6 = (hash5 + (value != 0 ? 1 : value)) * 31;
        value = this.isStationNdvrBlackout ? 1 : 0;
        final int hash7 = (hash6 + (value != 0 ? 1 : value)) * 31;
        final int scaled = StringHelper.hashScaled(this.programName, hash7, 31);
        final int i = StringHelper.hashScaled(this.recordingId, scaled, 31);
        final int showHash = StringHelper.hashScaled(this.recordingShowId, i, 31);
        // Enum hashCode is an identity hash, so this result is stable within one process but not
        // across runs and should not be stored.
        final int stateHash = (this.recordingState.hashCode() + showHash) * 31;
        final int sourceHash = StringHelper.hashScaled(this.source, stateHash, 31);
        final int stationHash = StringHelper.hashScaled(this.stationId, sourceHash, 31);
        final int serviceHash = StringHelper.hashScaled(this.stationServiceId, stationHash, 31);
        final int titleHash = StringHelper.hashScaled(this.title, serviceHash, 31);
        final int typeHash = StringHelper.hashScaled(this.type, titleHash, 31);
        final Long episodeNumber = this.episodeNumber;
        // A null nullable field adds 0. Example: with episodeNumber, listingId and seasonNumber
        // all null, the result is typeHash × 31 × 31, that is typeHash × 961.
        final int episodeHash = (typeHash + (episodeNumber == null ? 0 : episodeNumber.hashCode())) * 31;
        final String listingId = this.listingId;
        final int listingHash = (episodeHash + (listingId == null ? 0 : listingId.hashCode())) * 31;
        final Long seasonNumber = this.seasonNumber;
        return listingHash + (seasonNumber != null ? seasonNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output begins with the literal "NdvrRecordingButtonDetails(" and lists every field
        // as name=value in declaration order.
        return StringHelper.newBuilder("NdvrRecordingButtonDetails(channelId=").append(this.channelId).append(", channelName=").append(this.channelName).append(", episodesCount=").append(this.episodesCount).append(", isPast=").append(this.isPast).append(", isSingle=").append(this.isSingle).append(", isStationEntitled=").append(this.isStationEntitled).append(", isStationEntitledByDayPass=").append(this.isStationEntitledByDayPass).append(", isStationNdvrBlackout=").append(this.isStationNdvrBlackout).append(", programName=").append(this.programName).append(", recordingId=").append(this.recordingId).append(", recordingShowId=").append(this.recordingShowId).append(", recordingState=").append(this.recordingState).append(", source=").append(this.source).append(", stationId=").append(this.stationId).append(", stationServiceId=").append(this.stationServiceId).append(", title=").append(this.title).append(", type=").append(this.type).append(", episodeNumber=").append(this.episodeNumber).append(", listingId=").append((Object) this.listingId).append(", seasonNumber=").append(this.seasonNumber).append(')').toString();
    }
}
