/*
 * Describes a recorded show on a CPE by its CPE id, station service id, channel name, title and
 * show id, as a ShowInfoBase subclass. The constructor passes the first four values to the base
 * class and also keeps its own copies, which the overridden getters return. Equality, hashing and
 * toString cover all five values, so two instances that differ only in showId are not equal.
 */
package app.dvr.delete2;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class LdvrShowInfo extends ShowInfoBase {
    public final String cpeId;
    public final String stationServiceId;
    public final String channelName;
    public final String title;
    public final String showId;

    public LdvrShowInfo(String cpeId, String stationServiceId, String channelName, String title, String showId) {
        // The base class ignores its last argument, so null is passed.
        super(cpeId, stationServiceId, channelName, title, null);
        this.cpeId = cpeId;
        this.stationServiceId = stationServiceId;
        this.channelName = channelName;
        this.title = title;
        this.showId = showId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCpeId() {
        return cpeId;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public String getStationServiceId() {
        return stationServiceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only another LdvrShowInfo can be equal, never a different ShowInfoBase subclass.
        if (!(o instanceof LdvrShowInfo)) {
            return false;
        }
        LdvrShowInfo other = (LdvrShowInfo) o;
        // areEqual compares the two values and lets nulls match each other.
        if (!Intrinsics.areEqual(cpeId, other.cpeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(stationServiceId, other.stationServiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(channelName, other.channelName)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(showId, other.showId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Builds the hash in a 31-multiplier chain: cpeId's hash times 31 seeds it, then
        // hashScaled takes the running hash and 31 for each middle field, and showId's hash is
        // added last.
        int hash = cpeId.hashCode() * 31;
        hash = StringHelper.hashScaled(stationServiceId, hash, 31);
        hash = StringHelper.hashScaled(channelName, hash, 31);
        hash = StringHelper.hashScaled(title, hash, 31);
        return showId.hashCode() + hash;
    }

    @Override
    public String toString() {
        // Produces the form LdvrShowInfo(cpeId=..., stationServiceId=..., channelName=...,
        // title=..., showId=...).
        return StringHelper.appendStringChar(StringHelper.newBuilder("LdvrShowInfo(cpeId=").append(cpeId).append(", stationServiceId=").append(stationServiceId)
                .append(", channelName=").append(channelName).append(", title=").append(title).append(", showId="), showId, ')');
    }
}
