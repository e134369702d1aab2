/*
 * Immutable result of one profile load: the profile to treat as active, possibly null, and two
 * flags saying whether it was removed on another device or deleted by the user. Equality and
 * hashing use all three fields.
 */
package app.profiles;

import app.profiles2.TeltaRel2;
import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveProfileModel {
    public final TeltaRel2 activeProfile;
    public final boolean isProfileDeletedByUser;
    public final boolean isProfileRemovedOnAnotherDevice;

    /**
     * Takes the removed flag before the deleted flag, the reverse of the field order, so callers
     * must pass the arguments in this order.
     */
    public ActiveProfileModel(TeltaRel2 activeProfile, boolean isProfileRemovedOnAnotherDevice, boolean isProfileDeletedByUser) {
        this.activeProfile = activeProfile;
        this.isProfileRemovedOnAnotherDevice = isProfileRemovedOnAnotherDevice;
        this.isProfileDeletedByUser = isProfileDeletedByUser;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveProfileModel)) {
            return false;
        }
        ActiveProfileModel model = (ActiveProfileModel) other;
        return Intrinsics.areEqual(this.activeProfile, model.activeProfile) && this.isProfileRemovedOnAnotherDevice == model.isProfileRemovedOnAnotherDevice && this.isProfileDeletedByUser == model.isProfileDeletedByUser;
    }

    @Override
    public int hashCode() {
        // Example: a null profile with removed true and deleted false hashes to ((0 * 31 + 1) *
        // 31) + 0 = 31.
        return ((((this.activeProfile == null ? 0 : this.activeProfile.hashCode()) * 31) + (this.isProfileRemovedOnAnotherDevice ? 1 : 0)) * 31) + (this.isProfileDeletedByUser ? 1 : 0);
    }

    @Override
    public String toString() {
        return StringHelper.appendBooleanChar(StringHelper.newBuilder("ActiveProfileModel(activeProfile=").append(this.activeProfile)
                .append(", isProfileRemovedOnAnotherDevice=").append(this.isProfileRemovedOnAnotherDevice)
                .append(", isProfileDeletedByUser="), this.isProfileDeletedByUser, ')');
    }
}
