/*
 * Immutable value that holds three long availability values and one enabled flag for a channel. It
 * has field-by-field equality, a hash that folds the fields in declaration order, and a toString
 * that lists every field.
 */
package search.model;

import app.util.text.StringHelper;

public final class ChannelRestriction {

    public final long drateRenVosdalAvailability;

    public final long startOverAvailability;

    public final long drateRenAvailability;

    public final boolean drateRenEnabled;

    public ChannelRestriction(long j, long j2, long j3, boolean z) {
        this.drateRenVosdalAvailability = j;
        this.startOverAvailability = j2;
        this.drateRenAvailability = j3;
        this.drateRenEnabled = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelRestriction)) {
            return false;
        }
        ChannelRestriction channelRestriction = (ChannelRestriction) obj;
        // All four fields are compared with primitive equality, which is the same set hashCode
        // uses, so equal instances always hash equally.
        if (this.drateRenVosdalAvailability != channelRestriction.drateRenVosdalAvailability || this.startOverAvailability != channelRestriction.startOverAvailability || this.drateRenAvailability != channelRestriction.drateRenAvailability || this.drateRenEnabled != channelRestriction.drateRenEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // drateRenVosdalAvailability, startOverAvailability and drateRenAvailability are folded
        // with multiplier 31, then 1 is added for a true flag or 0 for a false one. For example,
        // all three longs at 0 with the flag true gives ((0 + (0 + 0 * 31) * 31) * 31) + 1 = 1.
        return ((Long.hashCode(this.drateRenAvailability) + ((Long.hashCode(this.startOverAvailability) + Long.hashCode(this.drateRenVosdalAvailability) * 31) * 31)) * 31) + (this.drateRenEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("ChannelRestriction(drateRenVosdalAvailability=");
        builder.append(this.drateRenVosdalAvailability);
        builder.append(", startOverAvailability=");
        builder.append(this.startOverAvailability);
        builder.append(", drateRenAvailability=");
        builder.append(this.drateRenAvailability);
        builder.append(", drateRenEnabled=");
        builder.append(this.drateRenEnabled);
        builder.append(')');
        return builder.toString();
    }

}
