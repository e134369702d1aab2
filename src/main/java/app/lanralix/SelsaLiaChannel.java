/*
 * Holds one channel entry together with its current listing, serves it through the
 * ISelsaLiaChannel getters, and carries it between Android components as a Parcelable. All fields
 * are final and are set once in the constructor. The nested creator rebuilds an instance by
 * reading a parcel in exactly the order writeToParcel writes it, so the two must always be changed
 * together. Nullable Boolean and Long fields travel as a presence int followed by the value, while
 * strings, the app link, the replay icon's name and a 1/0 flag are written directly. copy builds a
 * changed instance by choosing each field from the source or from a new value according to a bit
 * mask, and equals, hashCode and toString cover all nineteen fields.
 */
package app.lanralix;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import java.util.Objects;

import app.util.text.StringHelper;
import app.util2.AppUtils;
import app.kotlin.internal.j;

public final class SelsaLiaChannel implements ISelsaLiaChannel {
    /**
     * The Android framework finds this public static field by its name when it unparcels the
     * class, so the name and the modifiers must stay as they are.
     */
    public static final Parcelable.Creator<SelsaLiaChannel> CREATOR = new ChannelCreator();
    /**
     * The four flags are boxed, so null stays distinct from false through parcelling, equals and
     * hashCode.
     */
    public final Boolean adult;
    public final Boolean visibleChannel;
    public final Boolean streamedViaExternalApp;
    public final Boolean entitled;
    /**
     * These nullable times are kept apart from the listingStartTime and listingEndTime strings,
     * and each pair is parcelled in its own format.
     */
    public final Long endTime;
    public final Long startTime;
    public final String stationId;
    public final String streamingUrl;
    public final String channelLogo;
    public final String channelTitle;
    public final String programTitle;
    public final String liveImageUri;
    public final String listingEndTime;
    public final String externalAppName;
    public final String listingStartTime;
    public final String listingIdAsString;
    public final AppLinkModel externalAppLink;
    public final ReplayIcon replayIcon;
    /**
     * This is a primitive, so it can never be null; it is parcelled as a plain 1 or 0 with no
     * presence int in front.
     */
    public final boolean outOfHomeEnabled;

    /**
     * Only channelTitle, programTitle and replayIcon are passed to j.C. The other reference
     * arguments are stored as they are given. replayIcon is later dereferenced without a null
     * check in writeToParcel, hashCode and isRepeatable.
     */
    public SelsaLiaChannel(Boolean adult, Boolean visibleChannel, Boolean streamedViaExternalApp, Boolean entitled, Long endTime, Long startTime, String stationId, String streamingUrl, String channelLogo, String channelTitle, String programTitle, String liveImageUri, String listingEndTime, String externalAppName, String listingStartTime, String listingIdAsString, AppLinkModel externalAppLink, ReplayIcon replayIcon, boolean outOfHomeEnabled) {
        j.C(channelTitle, "channelTitle");
        j.C(programTitle, "programTitle");
        j.C(replayIcon, "replayIcon");
        this.adult = adult;
        this.visibleChannel = visibleChannel;
        this.streamedViaExternalApp = streamedViaExternalApp;
        this.entitled = entitled;
        this.endTime = endTime;
        this.startTime = startTime;
        this.stationId = stationId;
        this.streamingUrl = streamingUrl;
        this.channelLogo = channelLogo;
        this.channelTitle = channelTitle;
        this.programTitle = programTitle;
        this.liveImageUri = liveImageUri;
        this.listingEndTime = listingEndTime;
        this.externalAppName = externalAppName;
        this.listingStartTime = listingStartTime;
        this.listingIdAsString = listingIdAsString;
        this.externalAppLink = externalAppLink;
        this.replayIcon = replayIcon;
        this.outOfHomeEnabled = outOfHomeEnabled;
    }

    private static final class ChannelCreator implements Parcelable.Creator<SelsaLiaChannel> {
        @Override
        public SelsaLiaChannel createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // The flag int is read first, and the value int is read only when the flag is nonzero.
            // For example, the ints 1 then 0 give Boolean.FALSE. A single 0 gives null, and the
            // next read then starts on the following field.
            Boolean adult = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            Boolean visibleChannel = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            Boolean streamedViaExternalApp = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            Boolean entitled = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            // This uses the same presence-int scheme as the Booleans, but the value is a long. A 0
            // flag leaves the time null without reading any long.
            Long endTime = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            Long startTime = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            // Parcel.readString returns null where null was written, so these nullable strings
            // pass through unchanged.
            String stationId = parcel.readString();
            String streamingUrl = parcel.readString();
            String channelLogo = parcel.readString();
            String channelTitle = parcel.readString();
            String programTitle = parcel.readString();
            String liveImageUri = parcel.readString();
            String listingEndTime = parcel.readString();
            String externalAppName = parcel.readString();
            String listingStartTime = parcel.readString();
            String listingIdAsString = parcel.readString();
            // Java evaluates arguments from left to right. The app link is therefore read first,
            // then the icon name, then the outOfHomeEnabled int, which is the same order
            // writeToParcel uses for the last three fields. The app link is loaded with this
            // class's class loader.
            return new SelsaLiaChannel(adult, visibleChannel, streamedViaExternalApp, entitled, endTime, startTime, stationId, streamingUrl, channelLogo, channelTitle, programTitle, liveImageUri, listingEndTime, externalAppName, listingStartTime, listingIdAsString, (AppLinkModel) parcel.readParcelable(SelsaLiaChannel.class.getClassLoader()), ReplayIcon.valueOf(parcel.readString()), parcel.readInt() != 0);
        }

        @Override
        public SelsaLiaChannel[] newArray(int i) {
            // The framework uses this array to unparcel arrays of channels; every slot starts as
            // null.
            return new SelsaLiaChannel[i];
        }
    }

    // Bits set in mask keep the source channel's value for the matching position.
    public static SelsaLiaChannel copy(SelsaLiaChannel selsaLiaChannel, Boolean newAdult, Boolean newVisibleChannel, Boolean newStreamedViaExternalApp, Boolean newEntitled, Long newEndTime, Long newStartTime, String newStationId, String newStreamingUrl, String newChannelLogo, String newChannelTitle, String newProgramTitle, String newLiveImageUri, String newListingEndTime, String newExternalAppName, String newListingStartTime, String newListingIdAsString, AppLinkModel newExternalAppLink, ReplayIcon newReplayIcon, boolean newOutOfHomeEnabled, int mask) {
        // Each field tests one power of two in declaration order, from 1 for adult up to 262144
        // for outOfHomeEnabled. For example, mask 513 (1 + 512) keeps the source's adult and
        // channelTitle and takes every other field from the new arguments.
        Boolean adult = (mask & 1) != 0 ? selsaLiaChannel.adult : newAdult;
        Boolean visibleChannel = (mask & 2) != 0 ? selsaLiaChannel.visibleChannel : newVisibleChannel;
        Boolean streamedViaExternalApp = (mask & 4) != 0 ? selsaLiaChannel.streamedViaExternalApp : newStreamedViaExternalApp;
        Boolean entitled = (mask & 8) != 0 ? selsaLiaChannel.entitled : newEntitled;
        Long endTime = (mask & 16) != 0 ? selsaLiaChannel.endTime : newEndTime;
        Long startTime = (mask & 32) != 0 ? selsaLiaChannel.startTime : newStartTime;
        String stationId = (mask & 64) != 0 ? selsaLiaChannel.stationId : newStationId;
        String streamingUrl = (mask & 128) != 0 ? selsaLiaChannel.streamingUrl : newStreamingUrl;
        String channelLogo = (mask & 256) != 0 ? selsaLiaChannel.channelLogo : newChannelLogo;
        String channelTitle = (mask & 512) != 0 ? selsaLiaChannel.channelTitle : newChannelTitle;
        String programTitle = (mask & 1024) != 0 ? selsaLiaChannel.programTitle : newProgramTitle;
        String liveImageUri = (mask & 2048) != 0 ? selsaLiaChannel.liveImageUri : newLiveImageUri;
        String listingEndTime = (mask & 4096) != 0 ? selsaLiaChannel.listingEndTime : newListingEndTime;
        String externalAppName = (mask & 8192) != 0 ? selsaLiaChannel.externalAppName : newExternalAppName;
        String listingStartTime = (mask & 16384) != 0 ? selsaLiaChannel.listingStartTime : newListingStartTime;
        String listingIdAsString = (32768 & mask) != 0 ? selsaLiaChannel.listingIdAsString : newListingIdAsString;
        AppLinkModel externalAppLink = (mask & 65536) != 0 ? selsaLiaChannel.externalAppLink : newExternalAppLink;
        ReplayIcon replayIcon = (mask & 131072) != 0 ? selsaLiaChannel.replayIcon : newReplayIcon;
        // The mask uses 19 bits; any bits above 262144 have no effect.
        boolean outOfHomeEnabled = (mask & 262144) != 0 ? selsaLiaChannel.outOfHomeEnabled : newOutOfHomeEnabled;
        // With mask 0 no source field is read above, so in that case this line is the one that
        // rejects a null source.
        Objects.requireNonNull(selsaLiaChannel);
        // The merged values go through j.C in the same way the constructor treats them, before the
        // new instance is built.
        j.C(channelTitle, "channelTitle");
        j.C(programTitle, "programTitle");
        j.C(replayIcon, "replayIcon");
        return new SelsaLiaChannel(adult, visibleChannel, streamedViaExternalApp, entitled, endTime, startTime, stationId, streamingUrl, channelLogo, channelTitle, programTitle, liveImageUri, listingEndTime, externalAppName, listingStartTime, listingIdAsString, externalAppLink, replayIcon, outOfHomeEnabled);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelsaLiaChannel)) {
            return false;
        }
        SelsaLiaChannel other = (SelsaLiaChannel) o;
        // j.V is used for every nullable reference field, so a null value and a present value take
        // the same path.
        if (!j.V(this.adult, other.adult)) {
            return false;
        }
        if (!j.V(this.visibleChannel, other.visibleChannel)) {
            return false;
        }
        if (!j.V(this.streamedViaExternalApp, other.streamedViaExternalApp)) {
            return false;
        }
        if (!j.V(this.entitled, other.entitled)) {
            return false;
        }
        if (!j.V(this.endTime, other.endTime)) {
            return false;
        }
        if (!j.V(this.startTime, other.startTime)) {
            return false;
        }
        if (!j.V(this.stationId, other.stationId)) {
            return false;
        }
        if (!j.V(this.streamingUrl, other.streamingUrl)) {
            return false;
        }
        if (!j.V(this.channelLogo, other.channelLogo)) {
            return false;
        }
        if (!j.V(this.channelTitle, other.channelTitle)) {
            return false;
        }
        if (!j.V(this.programTitle, other.programTitle)) {
            return false;
        }
        if (!j.V(this.liveImageUri, other.liveImageUri)) {
            return false;
        }
        if (!j.V(this.listingEndTime, other.listingEndTime)) {
            return false;
        }
        if (!j.V(this.externalAppName, other.externalAppName)) {
            return false;
        }
        if (!j.V(this.listingStartTime, other.listingStartTime)) {
            return false;
        }
        if (!j.V(this.listingIdAsString, other.listingIdAsString)) {
            return false;
        }
        if (!j.V(this.externalAppLink, other.externalAppLink)) {
            return false;
        }
        // The replay icon is compared by reference and not through j.V.
        if (this.replayIcon != other.replayIcon) {
            return false;
        }
        return this.outOfHomeEnabled == other.outOfHomeEnabled;
    }

    @Override
    public int describeContents() {
        // 0 sets no special content flags, such as the file-descriptor flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        j.C(parcel, "out");
        Boolean adult = this.adult;
        // A null value writes only the 0 flag. Otherwise StringHelper.writeIntBoolean is given 1
        // and the value, and the creator reads that back as a nonzero flag int followed by an int
        // that is nonzero for true.
        if (adult == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(parcel, 1, adult);
        }
        Boolean visibleChannel = this.visibleChannel;
        if (visibleChannel == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(parcel, 1, visibleChannel);
        }
        Boolean streamedViaExternalApp = this.streamedViaExternalApp;
        if (streamedViaExternalApp == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(parcel, 1, streamedViaExternalApp);
        }
        Boolean entitled = this.entitled;
        if (entitled == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(parcel, 1, entitled);
        }
        // The times follow the same pattern: a 0 for null, or StringHelper.writeIntLong with 1 and
        // the value, which the creator reads back as a flag int and then a long.
        Long l = this.endTime;
        if (l == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, l);
        }
        Long l2 = this.startTime;
        if (l2 == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(parcel, 1, l2);
        }
        // Parcel.writeString accepts null, which matches the nullable reads in the creator.
        parcel.writeString(this.stationId);
        parcel.writeString(this.streamingUrl);
        parcel.writeString(this.channelLogo);
        parcel.writeString(this.channelTitle);
        parcel.writeString(this.programTitle);
        parcel.writeString(this.liveImageUri);
        parcel.writeString(this.listingEndTime);
        parcel.writeString(this.externalAppName);
        parcel.writeString(this.listingStartTime);
        parcel.writeString(this.listingIdAsString);
        // The caller's flags are passed on to the app link's own parcelling. The creator reads it
        // back with this class's class loader.
        parcel.writeParcelable(this.externalAppLink, i);
        // Only the constant's name is stored, and the creator turns it back into the constant with
        // ReplayIcon.valueOf.
        parcel.writeString(this.replayIcon.name());
        // The creator reads this back as readInt() != 0.
        parcel.writeInt(this.outOfHomeEnabled ? 1 : 0);
    }

    @Override
    public Boolean isAdult() {
        return this.adult;
    }

    @Override
    public Boolean isVisibleChannel() {
        return this.visibleChannel;
    }

    @Override
    public Boolean isStreamedViaExternalApp() {
        return this.streamedViaExternalApp;
    }

    @Override
    public Boolean isEntitled() {
        return this.entitled;
    }

    @Override
    public Long getEndTime() {
        return this.endTime;
    }

    @Override
    public Long getStartTime() {
        return this.startTime;
    }

    @Override
    public String getStationId() {
        return this.stationId;
    }

    @Override
    public String getStreamingUrl() {
        return this.streamingUrl;
    }

    @Override
    public String getChannelLogo() {
        return this.channelLogo;
    }

    @Override
    public String getProgramTitle() {
        return this.programTitle;
    }

    @Override
    public String getChannelTitle() {
        return this.channelTitle;
    }

    @Override
    public String getLiveImageUri() {
        return this.liveImageUri;
    }

    @Override
    public String getListingEndTime() {
        return this.listingEndTime;
    }

    @Override
    public String getExternalAppName() {
        return this.externalAppName;
    }

    @Override
    public String getListingStartTime() {
        return this.listingStartTime;
    }

    @Override
    public String getListingIdAsString() {
        return this.listingIdAsString;
    }

    @Override
    public AppLinkModel getExternalAppLink() {
        return this.externalAppLink;
    }

    @Override
    public ReplayIcon getReplayIcon() {
        return this.replayIcon;
    }

    @Override
    public boolean isOutOfHomeEnabled() {
        return this.outOfHomeEnabled;
    }

    @Override
    public boolean isRepeatable() {
        // Whether the channel is repeatable depends entirely on the replay icon, so it cannot
        // differ from what the icon reports.
        return this.replayIcon.isReplayAvailable();
    }

    /**
     * The channel keeps one stream url; for a channel streamed via an external app it is that
     * app's stream.
     */
    @Override
    public String getExternalAppStreamUrl() {
        return this.streamingUrl;
    }

    @Override
    public String toString() {
        // The result has the form SelsaLiaChannel(isAdult=..., ..., isOutOfHomeEnabled=...) with
        // the fields in declaration order. The final call is given the outOfHomeEnabled value and
        // the closing parenthesis.
        StringBuilder builder = StringHelper.newBuilder("SelsaLiaChannel(isAdult=");
        builder.append(this.adult);
        builder.append(", isVisibleChannel=");
        builder.append(this.visibleChannel);
        builder.append(", isStreamedViaExternalApp=");
        builder.append(this.streamedViaExternalApp);
        builder.append(", isEntitled=");
        builder.append(this.entitled);
        builder.append(", endTime=");
        builder.append(this.endTime);
        builder.append(", startTime=");
        builder.append(this.startTime);
        builder.append(", stationId=");
        builder.append(this.stationId);
        builder.append(", streamingUrl=");
        builder.append(this.streamingUrl);
        builder.append(", channelLogo=");
        builder.append(this.channelLogo);
        builder.append(", channelTitle=");
        builder.append(this.channelTitle);
        builder.append(", programTitle=");
        builder.append(this.programTitle);
        builder.append(", liveImageUri=");
        builder.append(this.liveImageUri);
        builder.append(", listingEndTime=");
        builder.append(this.listingEndTime);
        builder.append(", externalAppName=");
        builder.append(this.externalAppName);
        builder.append(", listingStartTime=");
        builder.append(this.listingStartTime);
        builder.append(", listingIdAsString=");
        builder.append(this.listingIdAsString);
        builder.append(", externalAppLink=");
        builder.append(this.externalAppLink);
        builder.append(", replayIcon=");
        builder.append(this.replayIcon);
        builder.append(", isOutOfHomeEnabled=");
        return StringHelper.appendBooleanChar(builder, this.outOfHomeEnabled, ')');
    }

    @Override
    public int hashCode() {
        Boolean bool = this.adult;
        int iHashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Boolean bool2 = this.visibleChannel;
        int iHashCode2 = (iHashCode + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        Boolean bool3 = this.streamedViaExternalApp;
        int iHashCode3 = (iHashCode2 + (bool3 == null ? 0 : bool3.hashCode())) * 31;
        Boolean bool4 = this.entitled;
        int iHashCode4 = bool4 == null ? 0 : bool4.hashCode();
        Long l = this.endTime;
        int iHashCode5 = (((iHashCode3 + iHashCode4) * 31) + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.startTime;
        int iHashCode6 = l2 == null ? 0 : l2.hashCode();
        String str = this.stationId;
        int iHashCode7 = (((iHashCode5 + iHashCode6) * 31) + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.streamingUrl;
        int iHashCode8 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.channelLogo;
        // channelTitle and programTitle go through AppUtils.addHashCode with the running total and
        // 31 in place of the inline null test used for the other fields.
        int channelTitleHash = AppUtils.addHashCode(this.channelTitle, (((iHashCode7 + iHashCode8) * 31) + (str3 == null ? 0 : str3.hashCode())) * 31, 31);
        int iHashCode9 = AppUtils.addHashCode(this.programTitle, channelTitleHash, 31);
        String str5 = this.liveImageUri;
        int iHashCode10 = (iHashCode9 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.listingEndTime;
        int iHashCode11 = (iHashCode10 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.externalAppName;
        int iHashCode12 = (iHashCode11 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.listingStartTime;
        int iHashCode13 = iHashCode12 + (str8 == null ? 0 : str8.hashCode());
        String str9 = this.listingIdAsString;
        int iHashCode14 = (iHashCode13 * 31) + (str9 == null ? 0 : str9.hashCode());
        AppLinkModel appLinkModel = this.externalAppLink;
        // replayIcon is hashed with no null test, as the constructor passes it to j.C.
        int iHashCode15 = (((((iHashCode14 * 31) + (appLinkModel == null ? 0 : appLinkModel.hashCode())) * 31) + this.replayIcon.hashCode()) * 31);
        // outOfHomeEnabled adds 1 for true and 0 for false as the last term.
        int iBoolean = this.outOfHomeEnabled ? 1 : 0;
        if (iBoolean != 0) {
            iBoolean = 1;
        }
        return iHashCode15 + iBoolean;
    }
}
