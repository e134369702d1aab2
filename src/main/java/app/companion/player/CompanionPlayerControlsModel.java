/*
 * Immutable bundle of player-control data: a scrubbing flag, two reason strings (noScrubbingReason
 * and noPullReason), two PermissionModel sets, the PlaybackType, an AdModel and an optional
 * UnskippableAdModel. The mask constructor substitutes defaults first and only then passes values
 * to C, so C sees the defaulted values and not the raw arguments. equals and hashCode cover eight
 * fields, and the active field takes part in neither of them nor in toString.
 */
package app.companion.player;

import com.ralrevex.orionandroid.model.boxes.eos.model.AdModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.UnskippableAdModel;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

public final class CompanionPlayerControlsModel {
    public final AdModel adModel;
    public final boolean isScrubbingAvailable;
    public final String noPullReason;
    public final String noScrubbingReason;
    public final PermissionModel permissions;
    public final PlaybackType playbackType;
    public final PermissionModel sctePermissionModel;
    public final UnskippableAdModel unskippableAdModel;
    /** Read by the mini device view; no caller makes a model inactive, so every model is active (a guess). */
    public final boolean active = true;

    // Set bits of mask replace the matching optional arguments with their defaults.
    public CompanionPlayerControlsModel(boolean isScrubbingAvailable2, String noScrubbingReason2, String noPullReason2, PermissionModel permissions2, PlaybackType playbackType2, AdModel adModel2, PermissionModel sctePermissionModel2, UnskippableAdModel unskippableAdModel2, int mask) {
        // Bits map to argument positions. Bits 2 and 4 give empty strings for the two reasons, 32
        // gives new AdModel(null, 1, null), 64 gives a PermissionModel with all seven flags false,
        // and 128 gives new UnskippableAdModel(null, 0L, 3, null). Bits 1, 8 and 16 are never
        // read, so the scrubbing flag, the permissions and the playback type must always be
        // passed. Mask 6, for example, keeps everything but blanks both reasons.
        String noScrubbingReason3 = (mask & 2) != 0 ? "" : noScrubbingReason2;
        String noPullReason3 = (mask & 4) != 0 ? "" : noPullReason2;
        AdModel adModel3 = (mask & 32) != 0 ? new AdModel(null, 1, null) : adModel2;
        // Each call builds fresh default objects, so defaulted models never share these instances.
        PermissionModel sctePermissionModel3 = (mask & 64) != 0 ? new PermissionModel(false, false, false, false, false, false, false) : sctePermissionModel2;
        UnskippableAdModel unskippableAdModel3 = (mask & 128) != 0 ? new UnskippableAdModel(null, 0L, 3, null) : unskippableAdModel2;
        rf0.Intrinsics.C(noScrubbingReason3, "noScrubbingReason");
        rf0.Intrinsics.C(noPullReason3, "noPullReason");
        // unskippableAdModel is the only object argument not passed to C, and hashCode guards it
        // against null, so null is an accepted value for it.
        rf0.Intrinsics.C(permissions2, "permissions");
        rf0.Intrinsics.C(playbackType2, "playbackType");
        rf0.Intrinsics.C(adModel3, "adModel");
        rf0.Intrinsics.C(sctePermissionModel3, "sctePermissionModel");
        this.isScrubbingAvailable = isScrubbingAvailable2;
        this.noScrubbingReason = noScrubbingReason3;
        this.noPullReason = noPullReason3;
        this.permissions = permissions2;
        this.playbackType = playbackType2;
        this.adModel = adModel3;
        this.sctePermissionModel = sctePermissionModel3;
        this.unskippableAdModel = unskippableAdModel3;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompanionPlayerControlsModel)) {
            return false;
        }
        CompanionPlayerControlsModel that = (CompanionPlayerControlsModel) other;
        if (this.isScrubbingAvailable != that.isScrubbingAvailable) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.noScrubbingReason, (Object) that.noScrubbingReason)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.noPullReason, (Object) that.noPullReason)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.permissions, (Object) that.permissions)) {
            return false;
        }
        // playbackType is compared with !=. PlaybackType is an enum, so this is value equality.
        if (this.playbackType != that.playbackType) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.adModel, (Object) that.adModel)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.sctePermissionModel, (Object) that.sctePermissionModel)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.unskippableAdModel, (Object) that.unskippableAdModel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.isScrubbingAvailable ? 1 : 0;
        // Folds with multiplier 31 in constructor order. Every field except unskippableAdModel is
        // dereferenced without a null guard.
        int result2 = ((((((result * 31 + this.noScrubbingReason.hashCode()) * 31 + this.noPullReason.hashCode()) * 31 + this.permissions.hashCode()) * 31 + this.playbackType.hashCode()) * 31 + this.adModel.hashCode()) * 31 + this.sctePermissionModel.hashCode()) * 31;
        return result2 + (this.unskippableAdModel == null ? 0 : this.unskippableAdModel.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CompanionPlayerControlsModel(isScrubbingAvailable=");
        sb.append(this.isScrubbingAvailable);
        sb.append(", noScrubbingReason=");
        sb.append(this.noScrubbingReason);
        sb.append(", noPullReason=");
        sb.append(this.noPullReason);
        sb.append(", permissions=");
        sb.append(this.permissions);
        sb.append(", playbackType=");
        sb.append((Object) this.playbackType);
        sb.append(", adModel=");
        sb.append(this.adModel);
        sb.append(", sctePermissionModel=");
        sb.append(this.sctePermissionModel);
        sb.append(", unskippableAdModel=");
        sb.append((Object) this.unskippableAdModel);
        sb.append(')');
        return sb.toString();
    }
}
