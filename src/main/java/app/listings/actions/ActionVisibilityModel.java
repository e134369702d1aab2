/*
 * An immutable set of sixteen flags saying which detail-screen actions may be shown. The full
 * constructor takes one boolean per action plus defaultMask, whose bits force flags to true before
 * they are stored. The no-argument constructor passes 65535, so every flag ends up true. equals,
 * hashCode and toString each cover all sixteen flags in declaration order, and two models are
 * equal exactly when every flag matches. A flag only permits an action: ActionMenuTask still
 * checks the action's own data before adding a button.
 */
package app.listings.actions;

public final class ActionVisibilityModel {
    /**
     * Bit i of defaultMask, counting from 0, maps to the i-th field in this list. Reordering the
     * fields without changing the masks would change which flag a bit turns on.
     */
    public final boolean loginActionVisible;
    public final boolean activateReplayActionVisible;
    public final boolean watchActionVisible;
    public final boolean watchOnTvActionVisible;
    public final boolean watchOnExternalDeviceActionVisible;
    public final boolean offlineActionVisible;
    public final boolean offlinePromoActionVisible;
    public final boolean startoverActionVisible;
    public final boolean recordingActionVisible;
    public final boolean reminderActionVisible;
    public final boolean addToWatchListVisible;
    public final boolean shareActionVisible;
    public final boolean replayEntitledActionVisible;
    public final boolean thirdPartyActionVisible;
    public final boolean rentActionVisible;
    public final boolean estGoToStoreActionVisible;

    /**
     * A mask bit can only turn a flag on, never off. A false argument with its bit set becomes
     * true, and a true argument stays true whatever the mask holds. Example: mask 260 is 256 plus
     * 4, so recordingActionVisible and watchActionVisible end up true whatever was passed, and the
     * other fourteen keep their arguments. Mask 0 stores every argument unchanged.
     */
    public ActionVisibilityModel(boolean loginActionVisible, boolean activateReplayActionVisible, boolean watchActionVisible, boolean watchOnTvActionVisible, boolean watchOnExternalDeviceActionVisible, boolean offlineActionVisible, boolean offlinePromoActionVisible, boolean startoverActionVisible, boolean recordingActionVisible, boolean reminderActionVisible, boolean addToWatchListVisible, boolean shareActionVisible, boolean replayEntitledActionVisible, boolean thirdPartyActionVisible, boolean rentActionVisible, boolean estGoToStoreActionVisible, int defaultMask) {
        // Each set bit of defaultMask turns the matching flag on, in field order.
        loginActionVisible = (defaultMask & 1) != 0 ? true : loginActionVisible;
        activateReplayActionVisible = (defaultMask & 2) != 0 ? true : activateReplayActionVisible;
        watchActionVisible = (defaultMask & 4) != 0 ? true : watchActionVisible;
        watchOnTvActionVisible = (defaultMask & 8) != 0 ? true : watchOnTvActionVisible;
        watchOnExternalDeviceActionVisible = (defaultMask & 16) != 0 ? true : watchOnExternalDeviceActionVisible;
        offlineActionVisible = (defaultMask & 32) != 0 ? true : offlineActionVisible;
        offlinePromoActionVisible = (defaultMask & 64) != 0 ? true : offlinePromoActionVisible;
        startoverActionVisible = (defaultMask & 128) != 0 ? true : startoverActionVisible;
        recordingActionVisible = (defaultMask & 256) != 0 ? true : recordingActionVisible;
        reminderActionVisible = (defaultMask & 512) != 0 ? true : reminderActionVisible;
        addToWatchListVisible = (defaultMask & 1024) != 0 ? true : addToWatchListVisible;
        shareActionVisible = (defaultMask & 2048) != 0 ? true : shareActionVisible;
        replayEntitledActionVisible = (defaultMask & 4096) != 0 ? true : replayEntitledActionVisible;
        thirdPartyActionVisible = (defaultMask & 8192) != 0 ? true : thirdPartyActionVisible;
        rentActionVisible = (defaultMask & 16384) != 0 ? true : rentActionVisible;
        estGoToStoreActionVisible = (defaultMask & 32768) != 0 ? true : estGoToStoreActionVisible;
        // The parameters were reassigned above, so these stores see the mask-adjusted values.
        this.loginActionVisible = loginActionVisible;
        this.activateReplayActionVisible = activateReplayActionVisible;
        this.watchActionVisible = watchActionVisible;
        this.watchOnTvActionVisible = watchOnTvActionVisible;
        this.watchOnExternalDeviceActionVisible = watchOnExternalDeviceActionVisible;
        this.offlineActionVisible = offlineActionVisible;
        this.offlinePromoActionVisible = offlinePromoActionVisible;
        this.startoverActionVisible = startoverActionVisible;
        this.recordingActionVisible = recordingActionVisible;
        this.reminderActionVisible = reminderActionVisible;
        this.addToWatchListVisible = addToWatchListVisible;
        this.shareActionVisible = shareActionVisible;
        this.replayEntitledActionVisible = replayEntitledActionVisible;
        this.thirdPartyActionVisible = thirdPartyActionVisible;
        this.rentActionVisible = rentActionVisible;
        this.estGoToStoreActionVisible = estGoToStoreActionVisible;
    }

    /**
     * Compares flag by flag and returns at the first mismatch. A null argument or any other type
     * is unequal because instanceof fails for it.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionVisibilityModel)) {
            return false;
        }
        ActionVisibilityModel actionVisibilityModel = (ActionVisibilityModel) obj;
        if (this.loginActionVisible != actionVisibilityModel.loginActionVisible) {
            return false;
        }
        if (this.activateReplayActionVisible != actionVisibilityModel.activateReplayActionVisible) {
            return false;
        }
        if (this.watchActionVisible != actionVisibilityModel.watchActionVisible) {
            return false;
        }
        if (this.watchOnTvActionVisible != actionVisibilityModel.watchOnTvActionVisible) {
            return false;
        }
        if (this.watchOnExternalDeviceActionVisible != actionVisibilityModel.watchOnExternalDeviceActionVisible) {
            return false;
        }
        if (this.offlineActionVisible != actionVisibilityModel.offlineActionVisible) {
            return false;
        }
        if (this.offlinePromoActionVisible != actionVisibilityModel.offlinePromoActionVisible) {
            return false;
        }
        if (this.startoverActionVisible != actionVisibilityModel.startoverActionVisible) {
            return false;
        }
        if (this.recordingActionVisible != actionVisibilityModel.recordingActionVisible) {
            return false;
        }
        if (this.reminderActionVisible != actionVisibilityModel.reminderActionVisible) {
            return false;
        }
        if (this.addToWatchListVisible != actionVisibilityModel.addToWatchListVisible) {
            return false;
        }
        if (this.shareActionVisible != actionVisibilityModel.shareActionVisible) {
            return false;
        }
        if (this.replayEntitledActionVisible != actionVisibilityModel.replayEntitledActionVisible) {
            return false;
        }
        if (this.thirdPartyActionVisible != actionVisibilityModel.thirdPartyActionVisible) {
            return false;
        }
        if (this.rentActionVisible != actionVisibilityModel.rentActionVisible) {
            return false;
        }
        return this.estGoToStoreActionVisible == actionVisibilityModel.estGoToStoreActionVisible;
    }

    @Override
    public int hashCode() {
        // A base-31 polynomial over 0 or 1 per flag, consistent with equals: equal models always
        // hash alike. With every flag false the result is 0. With only loginActionVisible true it
        // is 1 multiplied by 31 fifteen times, which overflows int and wraps.
        int result = this.loginActionVisible ? 1 : 0;
        result = (result * 31) + (this.activateReplayActionVisible ? 1 : 0);
        result = (result * 31) + (this.watchActionVisible ? 1 : 0);
        result = (result * 31) + (this.watchOnTvActionVisible ? 1 : 0);
        result = (result * 31) + (this.watchOnExternalDeviceActionVisible ? 1 : 0);
        result = (result * 31) + (this.offlineActionVisible ? 1 : 0);
        result = (result * 31) + (this.offlinePromoActionVisible ? 1 : 0);
        result = (result * 31) + (this.startoverActionVisible ? 1 : 0);
        result = (result * 31) + (this.recordingActionVisible ? 1 : 0);
        result = (result * 31) + (this.reminderActionVisible ? 1 : 0);
        result = (result * 31) + (this.addToWatchListVisible ? 1 : 0);
        result = (result * 31) + (this.shareActionVisible ? 1 : 0);
        result = (result * 31) + (this.replayEntitledActionVisible ? 1 : 0);
        result = (result * 31) + (this.thirdPartyActionVisible ? 1 : 0);
        result = (result * 31) + (this.rentActionVisible ? 1 : 0);
        return (result * 31) + (this.estGoToStoreActionVisible ? 1 : 0);
    }

    @Override
    public String toString() {
        // The labels use longer is...CanBeVisible names rather than the field names, so log text
        // will not match a search for the field names.
        StringBuilder builder = new StringBuilder("ActionVisibilityModel(isLoginActionCanBeVisible=");
        builder.append(this.loginActionVisible);
        builder.append(", isActivateReplayActionCanBeVisible=");
        builder.append(this.activateReplayActionVisible);
        builder.append(", isWatchActionCanBeVisible=");
        builder.append(this.watchActionVisible);
        builder.append(", isWatchOnTvActionCanBeVisible=");
        builder.append(this.watchOnTvActionVisible);
        builder.append(", isWatchOnExternalDeviceTvAppActionCanBeVisible=");
        builder.append(this.watchOnExternalDeviceActionVisible);
        builder.append(", isOfflineActionCanBeVisible=");
        builder.append(this.offlineActionVisible);
        builder.append(", isOfflinePromoActionCanBeVisible=");
        builder.append(this.offlinePromoActionVisible);
        builder.append(", isStartoverActionCanBeVisible=");
        builder.append(this.startoverActionVisible);
        builder.append(", isRecordingActionCanBeVisible=");
        builder.append(this.recordingActionVisible);
        builder.append(", isReminderActionCamBeVisible=");
        builder.append(this.reminderActionVisible);
        builder.append(", isAddToWatchListCanBeVisible=");
        builder.append(this.addToWatchListVisible);
        builder.append(", isShareActionCanBeVisible=");
        builder.append(this.shareActionVisible);
        builder.append(", isReplayEntitledActionCanBeVisible=");
        builder.append(this.replayEntitledActionVisible);
        builder.append(", isThirdPartyActionCanBeVisible=");
        builder.append(this.thirdPartyActionVisible);
        builder.append(", isRentActionCanBeVisible=");
        builder.append(this.rentActionVisible);
        builder.append(", isEstGoToStoreActionCanBeVisible=");
        return builder.append(this.estGoToStoreActionVisible).append(')').toString();
    }

    /**
     * 65535 has all sixteen low bits set, so this model allows every action.
     */
    public ActionVisibilityModel() {
        this(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, 65535);
    }
}
