/*
 * Holds thirteen availability flags, six single actions that may be null, five maps of WatchAction
 * values and one ThirdPartyAction, 25 fields in all, as one immutable value. The full constructor
 * takes every field as given. The masked constructor swaps each argument whose bit is set for a
 * default, while copy takes each such field from an existing instance instead, so the same bit
 * means "default" in one and "keep source" in the other. Bits run in declaration order, from 0x1
 * for isOfflineActionAvailable to 0x1000000 for thirdPartyAction, and equals, hashCode and
 * toString walk the fields in that order too.
 */
package app.actions4;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.titlecard.action.ShareAction;

import kotlin.collections.MapsKt;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import app.kotlin.internal.j;

public final class Actions implements Serializable {
    /**
     * This flag and the eleven after it take mask bits 0x1 through 0x800 in order, and
     * isRecordingActionAvailable takes 0x2000; under the masked constructor each flag defaults to
     * false.
     */
    public final boolean isOfflineActionAvailable;
    public final boolean isOfflinePromoActionAvailable;
    public final boolean isLoginActionAvailable;
    public final boolean isItemAllowedToBeReplayed;
    public final boolean isActivateReplayActionAvailable;
    public final boolean isItemAllowedToBeStartedOver;
    public final boolean isReminderActionAvailable;
    public final boolean isAddToWatchListActionAvailable;
    public final boolean isShareActionAvailable;
    public final boolean isReplayEntitledActionAvailable;
    public final boolean isNoLiveAndNoReplayStreamExists;
    public final boolean isTimestampShareActionAvailable;
    /**
     * Mask bit 0x1000 sits here among the flags because bits follow field order rather than type.
     * The value is stored as given, so it may be null, and the masked constructor sets it to null
     * when its bit is set.
     */
    public final WatchAction watchThirdPartyAppOnExternalDeviceAction;
    /**
     * Bit 0x2000; this flag comes after watchThirdPartyAppOnExternalDeviceAction, so its bit is
     * not 0x1000.
     */
    public final boolean isRecordingActionAvailable;
    /**
     * recordingAction through dataAction take bits 0x4000 to 0x40000 and default to null; none
     * goes through j.C, so each may be null and equals and hashCode allow for that.
     */
    public final Action recordingAction;
    public final Action infoAction;
    /**
     * Bit 0x10000, default null; this is separate from the share flag at bit 0x100.
     */
    public final ShareAction shareAction;
    public final WatchlistAction watchlistAction;
    /**
     * Bit 0x40000; a single WatchAction, kept apart from the map entries.
     */
    public final WatchAction dataAction;
    /**
     * The only map keyed by Integer; the other four are keyed by CompanionDeviceType. All five
     * take bits 0x80000 to 0x800000 and default to MapsKt.emptyMap().
     */
    public final Map<Integer, WatchAction> watchActionMap;
    public final Map<CompanionDeviceType, WatchAction> watchMovieActionMap;
    public final Map<CompanionDeviceType, WatchAction> rentActionMap;
    public final Map<CompanionDeviceType, WatchAction> watchOnExternalDeviceActionMap;
    public final Map<CompanionDeviceType, WatchAction> estGoToStoreActionMap;
    /**
     * Bit 0x1000000 is the top one of the 25, so a mask with every field set is 0x1FFFFFF.
     */
    public final ThirdPartyAction thirdPartyAction;

    public Actions(
            boolean isOfflineActionAvailable,
            boolean isOfflinePromoActionAvailable,
            boolean isLoginActionAvailable,
            boolean isItemAllowedToBeReplayed,
            boolean isActivateReplayActionAvailable,
            boolean isItemAllowedToBeStartedOver,
            boolean isReminderActionAvailable,
            boolean isAddToWatchListActionAvailable,
            boolean isShareActionAvailable,
            boolean isReplayEntitledActionAvailable,
            boolean isNoLiveAndNoReplayStreamExists,
            boolean isTimestampShareActionAvailable,
            WatchAction watchThirdPartyAppOnExternalDeviceAction,
            boolean isRecordingActionAvailable,
            Action recordingAction,
            Action infoAction,
            ShareAction shareAction,
            WatchlistAction watchlistAction,
            WatchAction dataAction,
            Map<Integer, WatchAction> watchActionMap,
            Map<CompanionDeviceType, WatchAction> watchMovieActionMap,
            Map<CompanionDeviceType, WatchAction> rentActionMap,
            Map<CompanionDeviceType, WatchAction> watchOnExternalDeviceActionMap,
            Map<CompanionDeviceType, WatchAction> estGoToStoreActionMap,
            ThirdPartyAction thirdPartyAction) {
        // Only the five maps and thirdPartyAction go through j.C. The thirteen flags are
        // primitives, and the six single actions are stored as given, null included.
        j.C(watchActionMap, "watchActionMap");
        j.C(watchMovieActionMap, "watchMovieActionMap");
        j.C(rentActionMap, "rentActionMap");
        j.C(watchOnExternalDeviceActionMap, "watchOnExternalDeviceActionMap");
        j.C(estGoToStoreActionMap, "estGoToStoreActionMap");
        j.C(thirdPartyAction, "thirdPartyAction");

        // Every field is final and is assigned exactly once, so an instance built here is never
        // modified afterwards.
        this.isOfflineActionAvailable = isOfflineActionAvailable;
        this.isOfflinePromoActionAvailable = isOfflinePromoActionAvailable;
        this.isLoginActionAvailable = isLoginActionAvailable;
        this.isItemAllowedToBeReplayed = isItemAllowedToBeReplayed;
        this.isActivateReplayActionAvailable = isActivateReplayActionAvailable;
        this.isItemAllowedToBeStartedOver = isItemAllowedToBeStartedOver;
        this.isReminderActionAvailable = isReminderActionAvailable;
        this.isAddToWatchListActionAvailable = isAddToWatchListActionAvailable;
        this.isShareActionAvailable = isShareActionAvailable;
        this.isReplayEntitledActionAvailable = isReplayEntitledActionAvailable;
        this.isNoLiveAndNoReplayStreamExists = isNoLiveAndNoReplayStreamExists;
        this.isTimestampShareActionAvailable = isTimestampShareActionAvailable;
        this.watchThirdPartyAppOnExternalDeviceAction = watchThirdPartyAppOnExternalDeviceAction;
        this.isRecordingActionAvailable = isRecordingActionAvailable;
        this.recordingAction = recordingAction;
        this.infoAction = infoAction;
        this.shareAction = shareAction;
        this.watchlistAction = watchlistAction;
        this.dataAction = dataAction;
        // The maps are stored by reference and not copied, so this instance sees any later change
        // the caller makes to a mutable map.
        this.watchActionMap = watchActionMap;
        this.watchMovieActionMap = watchMovieActionMap;
        this.rentActionMap = rentActionMap;
        this.watchOnExternalDeviceActionMap = watchOnExternalDeviceActionMap;
        this.estGoToStoreActionMap = estGoToStoreActionMap;
        this.thirdPartyAction = thirdPartyAction;
    }

    // Copies source; each field whose bit is set in mask keeps the source's value.
    public static Actions copy(Actions source, boolean isOfflineActionAvailable, boolean isOfflinePromoActionAvailable,
            boolean isLoginActionAvailable, boolean isItemAllowedToBeReplayed,
            boolean isActivateReplayActionAvailable, boolean isItemAllowedToBeStartedOver,
            boolean isReminderActionAvailable, boolean isAddToWatchListActionAvailable,
            boolean isShareActionAvailable, boolean isReplayEntitledActionAvailable,
            boolean isNoLiveAndNoReplayStreamExists, boolean isTimestampShareActionAvailable,
            WatchAction watchThirdPartyAppOnExternalDeviceAction, boolean isRecordingActionAvailable,
            Action recordingAction, Action infoAction, ShareAction shareAction, WatchlistAction watchlistAction,
            WatchAction dataAction, Map watchActionMap, Map watchMovieActionMap, Map rentActionMap,
            Map watchOnExternalDeviceActionMap, Map estGoToStoreActionMap, ThirdPartyAction thirdPartyAction,
            int mask) {
        // Example: mask 0x3 takes both offline flags from source and every other field from the
        // arguments, while mask 0 ignores source and gives the same value as the full constructor
        // called with these arguments.
        boolean newOffline = (mask & 1) != 0 ? source.isOfflineActionAvailable : isOfflineActionAvailable;
        boolean newOfflinePromo = (mask & 2) != 0 ? source.isOfflinePromoActionAvailable : isOfflinePromoActionAvailable;
        boolean newLogin = (mask & 4) != 0 ? source.isLoginActionAvailable : isLoginActionAvailable;
        boolean newReplayed = (mask & 8) != 0 ? source.isItemAllowedToBeReplayed : isItemAllowedToBeReplayed;
        boolean newActivateReplay = (mask & 0x10) != 0 ? source.isActivateReplayActionAvailable
                : isActivateReplayActionAvailable;
        boolean newStartedOver = (mask & 0x20) != 0 ? source.isItemAllowedToBeStartedOver
                : isItemAllowedToBeStartedOver;
        boolean newReminder = (mask & 0x40) != 0 ? source.isReminderActionAvailable : isReminderActionAvailable;
        boolean newAddToWatchList = (mask & 0x80) != 0 ? source.isAddToWatchListActionAvailable
                : isAddToWatchListActionAvailable;
        // Bit 0x100 is the share flag, distinct from bit 0x800 for the timestamp share flag and
        // from bit 0x10000 for the shareAction object.
        boolean newShare = (mask & 0x100) != 0 ? source.isShareActionAvailable : isShareActionAvailable;
        boolean newReplayEntitled = (mask & 0x200) != 0 ? source.isReplayEntitledActionAvailable
                : isReplayEntitledActionAvailable;
        boolean newNoLiveAndNoReplay = (mask & 0x400) != 0 ? source.isNoLiveAndNoReplayStreamExists
                : isNoLiveAndNoReplayStreamExists;
        boolean newTimestampShare = (mask & 0x800) != 0 ? source.isTimestampShareActionAvailable
                : isTimestampShareActionAvailable;
        // Bit 0x1000 belongs to this WatchAction, not to a flag, so code building a mask must
        // count every field, not just the flags.
        WatchAction newThirdPartyAppAction = (mask & 0x1000) != 0 ? source.watchThirdPartyAppOnExternalDeviceAction
                : watchThirdPartyAppOnExternalDeviceAction;
        boolean newRecording = (mask & 0x2000) != 0 ? source.isRecordingActionAvailable : isRecordingActionAvailable;
        // Bits 0x4000 through 0x40000 pick the five single actions; a null on the chosen side is
        // passed on unchanged.
        Action newRecordingAction = (mask & 0x4000) != 0 ? source.recordingAction : recordingAction;
        Action newInfoAction = (mask & 0x8000) != 0 ? source.infoAction : infoAction;
        ShareAction newShareAction = (mask & 0x10000) != 0 ? source.shareAction : shareAction;
        WatchlistAction newWatchlistAction = (mask & 0x20000) != 0 ? source.watchlistAction : watchlistAction;
        WatchAction newDataAction = (mask & 0x40000) != 0 ? source.dataAction : dataAction;
        // Each map is passed on by reference from whichever side its bit selects, and no entries
        // are copied. Example: mask 0x80000 makes the new instance share source.watchActionMap.
        Map newWatchActionMap;
        if ((mask & 0x80000) != 0) {
            newWatchActionMap = source.watchActionMap;
        } else {
            newWatchActionMap = watchActionMap;
        }
        Map newWatchMovieActionMap;
        // Bits 0x100000 to 0x800000 pick the four CompanionDeviceType maps in declaration order.
        if ((mask & 0x100000) != 0) {
            newWatchMovieActionMap = source.watchMovieActionMap;
        } else {
            newWatchMovieActionMap = watchMovieActionMap;
        }
        Map<CompanionDeviceType, WatchAction> newRentActionMap;
        if ((mask & 0x200000) != 0) {
            newRentActionMap = source.rentActionMap;
        } else {
            newRentActionMap = rentActionMap;
        }
        Map<CompanionDeviceType, WatchAction> newWatchOnExternalDeviceActionMap;
        if ((mask & 0x400000) != 0) {
            newWatchOnExternalDeviceActionMap = source.watchOnExternalDeviceActionMap;
        } else {
            newWatchOnExternalDeviceActionMap = watchOnExternalDeviceActionMap;
        }
        Map<CompanionDeviceType, WatchAction> newEstGoToStoreActionMap;
        if ((mask & 0x800000) != 0) {
            newEstGoToStoreActionMap = source.estGoToStoreActionMap;
        } else {
            newEstGoToStoreActionMap = estGoToStoreActionMap;
        }
        ThirdPartyAction newThirdPartyAction;
        // Bit 0x1000000 is the highest, so mask 0x1FFFFFF keeps every field of source and returns
        // an instance holding the same field values.
        if ((mask & 0x1000000) != 0) {
            newThirdPartyAction = source.thirdPartyAction;
        } else {
            newThirdPartyAction = thirdPartyAction;
        }
        Objects.requireNonNull(source);
        // The chosen maps and third-party action go through j.C here and again in the constructor
        // called below.
        j.C(newWatchActionMap, "watchActionMap");
        j.C(newWatchMovieActionMap, "watchMovieActionMap");
        j.C(newRentActionMap, "rentActionMap");
        j.C(newWatchOnExternalDeviceActionMap, "watchOnExternalDeviceActionMap");
        j.C(newEstGoToStoreActionMap, "estGoToStoreActionMap");
        j.C(newThirdPartyAction, "thirdPartyAction");
        // Arguments go in constructor order, which is also the bit order. A field added to the
        // class therefore needs a new bit, a new selection here and a new slot in the masked
        // constructor.
        return new Actions(newOffline, newOfflinePromo, newLogin, newReplayed, newActivateReplay, newStartedOver,
                newReminder, newAddToWatchList, newShare, newReplayEntitled, newNoLiveAndNoReplay, newTimestampShare,
                newThirdPartyAppAction, newRecording, newRecordingAction, newInfoAction, newShareAction,
                newWatchlistAction, newDataAction, newWatchActionMap, newWatchMovieActionMap, newRentActionMap,
                newWatchOnExternalDeviceActionMap, newEstGoToStoreActionMap, newThirdPartyAction);
    }

    // Each bit set in mask replaces the matching argument with its default.
    public Actions(boolean isOfflineActionAvailable, boolean isOfflinePromoActionAvailable,
            boolean isLoginActionAvailable, boolean isItemAllowedToBeReplayed,
            boolean isActivateReplayActionAvailable, boolean isItemAllowedToBeStartedOver,
            boolean isReminderActionAvailable, boolean isAddToWatchListActionAvailable,
            boolean isShareActionAvailable, boolean isReplayEntitledActionAvailable,
            boolean isNoLiveAndNoReplayStreamExists, boolean isTimestampShareActionAvailable,
            WatchAction watchThirdPartyAppOnExternalDeviceAction, boolean isRecordingActionAvailable,
            Action recordingAction, Action infoAction, ShareAction shareAction, WatchlistAction watchlistAction,
            WatchAction dataAction, Map watchActionMap, Map watchMovieActionMap, Map rentActionMap,
            Map watchOnExternalDeviceActionMap, Map estGoToStoreActionMap, ThirdPartyAction thirdPartyAction,
            int mask) {
        // This uses the same 25-bit layout as copy. For example, mask 0x1 forces
        // isOfflineActionAvailable to false whatever is passed, and mask 0x80000 puts MapsKt.emptyMap() in place
        // of watchActionMap.
        this((mask & 1) != 0 ? false : isOfflineActionAvailable,
                (mask & 2) != 0 ? false : isOfflinePromoActionAvailable,
                (mask & 4) != 0 ? false : isLoginActionAvailable,
                (mask & 8) != 0 ? false : isItemAllowedToBeReplayed,
                (mask & 0x10) != 0 ? false : isActivateReplayActionAvailable,
                (mask & 0x20) != 0 ? false : isItemAllowedToBeStartedOver,
                (mask & 0x40) != 0 ? false : isReminderActionAvailable,
                (mask & 0x80) != 0 ? false : isAddToWatchListActionAvailable,
                (mask & 0x100) != 0 ? false : isShareActionAvailable,
                (mask & 0x200) != 0 ? false : isReplayEntitledActionAvailable,
                (mask & 0x400) != 0 ? false : isNoLiveAndNoReplayStreamExists,
                (mask & 0x800) != 0 ? false : isTimestampShareActionAvailable,
                (mask & 0x1000) != 0 ? null : watchThirdPartyAppOnExternalDeviceAction,
                (mask & 0x2000) != 0 ? false : isRecordingActionAvailable,
                (mask & 0x4000) != 0 ? null : recordingAction,
                (mask & 0x8000) != 0 ? null : infoAction,
                (mask & 0x10000) != 0 ? null : shareAction,
                (mask & 0x20000) != 0 ? null : watchlistAction,
                (mask & 0x40000) != 0 ? null : dataAction,
                (mask & 0x80000) != 0 ? MapsKt.emptyMap() : watchActionMap,
                (mask & 0x100000) != 0 ? MapsKt.emptyMap() : watchMovieActionMap,
                (mask & 0x200000) != 0 ? MapsKt.emptyMap() : rentActionMap,
                (mask & 0x400000) != 0 ? MapsKt.emptyMap() : watchOnExternalDeviceActionMap,
                (mask & 0x800000) != 0 ? MapsKt.emptyMap() : estGoToStoreActionMap,
                (mask & 0x1000000) != 0 ? new ThirdPartyAction(false, null, null, 4) : thirdPartyAction);
    }

    /**
     * 33554431 is 0x1FFFFFF, the low 25 bits, so every argument is replaced by its default. All
     * flags become false, the six single actions null, each map MapsKt.emptyMap(), and
     * thirdPartyAction becomes new ThirdPartyAction(false, null, null, 4), which holds false, null
     * and null. The null map arguments given here are therefore never read.
     */
    public Actions() {
        // The arguments follow the masked constructor's order, with the mask as the trailing int.
        this(
                false, false, false, false, false, false,
                false, false, false, false, false, false,
                null, false, null, null, null, null, null,
                null, null, null, null, null,
                null, 33554431
        );
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order and the first difference returns false; flags
        // are compared with !=, and every reference field goes through j.V.
        if (this == other) return true;
        if (!(other instanceof Actions)) return false;
        Actions that = (Actions) other;

        if (this.isOfflineActionAvailable != that.isOfflineActionAvailable) return false;
        if (this.isOfflinePromoActionAvailable != that.isOfflinePromoActionAvailable) return false;
        if (this.isLoginActionAvailable != that.isLoginActionAvailable) return false;
        if (this.isItemAllowedToBeReplayed != that.isItemAllowedToBeReplayed) return false;
        if (this.isActivateReplayActionAvailable != that.isActivateReplayActionAvailable) return false;
        if (this.isItemAllowedToBeStartedOver != that.isItemAllowedToBeStartedOver) return false;
        if (this.isReminderActionAvailable != that.isReminderActionAvailable) return false;
        if (this.isAddToWatchListActionAvailable != that.isAddToWatchListActionAvailable) return false;
        if (this.isShareActionAvailable != that.isShareActionAvailable) return false;
        if (this.isReplayEntitledActionAvailable != that.isReplayEntitledActionAvailable) return false;
        if (this.isNoLiveAndNoReplayStreamExists != that.isNoLiveAndNoReplayStreamExists) return false;
        if (this.isTimestampShareActionAvailable != that.isTimestampShareActionAvailable) return false;
        if (!j.V(this.watchThirdPartyAppOnExternalDeviceAction, that.watchThirdPartyAppOnExternalDeviceAction)) return false;
        if (this.isRecordingActionAvailable != that.isRecordingActionAvailable) return false;
        if (!j.V(this.recordingAction, that.recordingAction)) return false;
        if (!j.V(this.infoAction, that.infoAction)) return false;
        if (!j.V(this.shareAction, that.shareAction)) return false;
        if (!j.V(this.watchlistAction, that.watchlistAction)) return false;
        if (!j.V(this.dataAction, that.dataAction)) return false;
        if (!j.V(this.watchActionMap, that.watchActionMap)) return false;
        if (!j.V(this.watchMovieActionMap, that.watchMovieActionMap)) return false;
        if (!j.V(this.rentActionMap, that.rentActionMap)) return false;
        if (!j.V(this.watchOnExternalDeviceActionMap, that.watchOnExternalDeviceActionMap)) return false;
        if (!j.V(this.estGoToStoreActionMap, that.estGoToStoreActionMap)) return false;
        return j.V(this.thirdPartyAction, that.thirdPartyAction);
    }

    @Override
    public int hashCode() {
        // Each flag adds 1 or 0 rather than Boolean.hashCode's 1231 or 1237, and each later step
        // multiplies by 31, with int overflow wrapping. Example: Actions() hashes to 0, since
        // every flag and every null gives 0, an empty map's hashCode is 0 under the Map contract,
        // and the default ThirdPartyAction hashes to 0.
        int result = this.isOfflineActionAvailable ? 1 : 0;
        result = result * 31 + (this.isOfflinePromoActionAvailable ? 1 : 0);
        result = result * 31 + (this.isLoginActionAvailable ? 1 : 0);
        result = result * 31 + (this.isItemAllowedToBeReplayed ? 1 : 0);
        result = result * 31 + (this.isActivateReplayActionAvailable ? 1 : 0);
        result = result * 31 + (this.isItemAllowedToBeStartedOver ? 1 : 0);
        result = result * 31 + (this.isReminderActionAvailable ? 1 : 0);
        result = result * 31 + (this.isAddToWatchListActionAvailable ? 1 : 0);
        result = result * 31 + (this.isShareActionAvailable ? 1 : 0);
        result = result * 31 + (this.isReplayEntitledActionAvailable ? 1 : 0);
        result = result * 31 + (this.isNoLiveAndNoReplayStreamExists ? 1 : 0);
        result = result * 31 + (this.isTimestampShareActionAvailable ? 1 : 0);
        // The six single actions may be null and add 0 when they are.
        result = result * 31 + (this.watchThirdPartyAppOnExternalDeviceAction == null ? 0 : this.watchThirdPartyAppOnExternalDeviceAction.hashCode());
        result = result * 31 + (this.isRecordingActionAvailable ? 1 : 0);
        result = result * 31 + (this.recordingAction == null ? 0 : this.recordingAction.hashCode());
        result = result * 31 + (this.infoAction == null ? 0 : this.infoAction.hashCode());
        result = result * 31 + (this.shareAction == null ? 0 : this.shareAction.hashCode());
        result = result * 31 + (this.watchlistAction == null ? 0 : this.watchlistAction.hashCode());
        result = result * 31 + (this.dataAction == null ? 0 : this.dataAction.hashCode());
        // There is no null test here because the five maps and thirdPartyAction go through j.C in
        // the constructor before they are stored.
        result = result * 31 + this.watchActionMap.hashCode();
        result = result * 31 + this.watchMovieActionMap.hashCode();
        result = result * 31 + this.rentActionMap.hashCode();
        result = result * 31 + this.watchOnExternalDeviceActionMap.hashCode();
        result = result * 31 + this.estGoToStoreActionMap.hashCode();
        // Setting only isOfflineActionAvailable on top of the defaults makes the result 31 to the
        // 24th power, wrapped to int, because that 1 is multiplied by 31 in each of the 24 later
        // steps.
        return result * 31 + this.thirdPartyAction.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field as name=value in declaration order. Maps and nested actions are
        // rendered by their own toString, so the text grows with the map sizes.
        return new StringBuilder()
                .append("Actions(isOfflineActionAvailable=").append(this.isOfflineActionAvailable)
                .append(", isOfflinePromoActionAvailable=").append(this.isOfflinePromoActionAvailable)
                .append(", isLoginActionAvailable=").append(this.isLoginActionAvailable)
                .append(", isItemAllowedToBeReplayed=").append(this.isItemAllowedToBeReplayed)
                .append(", isActivateReplayActionAvailable=").append(this.isActivateReplayActionAvailable)
                .append(", isItemAllowedToBeStartedOver=").append(this.isItemAllowedToBeStartedOver)
                .append(", isReminderActionAvailable=").append(this.isReminderActionAvailable)
                .append(", isAddToWatchListActionAvailable=").append(this.isAddToWatchListActionAvailable)
                .append(", isShareActionAvailable=").append(this.isShareActionAvailable)
                .append(", isReplayEntitledActionAvailable=").append(this.isReplayEntitledActionAvailable)
                .append(", isNoLiveAndNoReplayStreamExists=").append(this.isNoLiveAndNoReplayStreamExists)
                .append(", isTimestampShareActionAvailable=").append(this.isTimestampShareActionAvailable)
                .append(", watchThirdPartyAppOnExternalDeviceAction=").append(this.watchThirdPartyAppOnExternalDeviceAction)
                .append(", isRecordingActionAvailable=").append(this.isRecordingActionAvailable)
                .append(", recordingAction=").append(this.recordingAction)
                .append(", infoAction=").append(this.infoAction)
                .append(", shareAction=").append(this.shareAction)
                .append(", watchlistAction=").append(this.watchlistAction)
                .append(", dataAction=").append(this.dataAction)
                .append(", watchActionMap=").append(this.watchActionMap)
                .append(", watchMovieActionMap=").append(this.watchMovieActionMap)
                .append(", rentActionMap=").append(this.rentActionMap)
                .append(", watchOnExternalDeviceActionMap=").append(this.watchOnExternalDeviceActionMap)
                .append(", estGoToStoreActionMap=").append(this.estGoToStoreActionMap)
                .append(", thirdPartyAction=").append(this.thirdPartyAction)
                .append(')')
                .toString();
    }
}
