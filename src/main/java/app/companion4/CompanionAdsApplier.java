/*
 * Copies a companion player-controls model onto the player view inside a companion device view. It
 * sets the restriction message, the permission models, the ad ranges, any unskippable-ad range and
 * the scrubbing visibility. It does nothing when the model or the player view is null, and it
 * hands the model to the control as its controlEvents at the end.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.horizon.ui.player.PlayerBarSeekControlView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;

import java.util.List;

import app.companion.player.CompanionPlayerControlsModel;
import app.fragment.ViewFragmentKt;
import app.query.util.StringUtils;

public final class CompanionAdsApplier implements Runnable {
    public final CompanionDeviceView view;
    public final CompanionPlayerControlsModel state;

    public CompanionAdsApplier(CompanionDeviceView view, CompanionPlayerControlsModel state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        var miniController = this.view;
        var state = this.state;
        if (state != null) {
            var playerControl = miniController.playerControlView;
            var playerView = playerControl.playerView;
            if (playerView != null) {
                var permissions = state.permissions;
                String scrubbingDescription_ = state.noScrubbingReason;
                // The fallback text depends on whether the permissions restrict only ads: in that
                // case it is the ad-break scrubbing tooltip, otherwise the generic no-scrubbing
                // text.
                String scrubbingDescription = permissions.isAdsRestrictionOnly() ?
                        playerControl.getContext().getString(R.string.PLAYER_AD_BREAK_SCRUBBING_FEEDBACK_TOOLTIP) :
                        playerControl.getContext().getString(R.string.REPLAY_NO_SCRUBBING);
                var previousPermissionModel = state.sctePermissionModel;
                String unskippableAdMessages = playerControl.getContext().getString(R.string
                        .RECORDINGS_60_SECONDS_UNSKIPPABLE_ADS_FEEDBACK_MESSAGE);
                // A noScrubbingReason that StringUtils.isEmptyValue does not report as empty wins
                // over the fallback. For example, an empty reason under an ads-only restriction
                // yields the ad-break tooltip.
                String mScrubbingDescription = StringUtils.isEmptyValue(scrubbingDescription_) ?
                        scrubbingDescription : scrubbingDescription_;
                // These three fields are assigned directly, and setPermissions is called only
                // after they are set.
                playerView.previousPermissionModel = previousPermissionModel;
                playerView.restrictionMessage = mScrubbingDescription;
                playerView.permissionModel = permissions;
                playerView.seekControl.setUnskippableErrorMessage(unskippableAdMessages);
                // This tests the field just assigned, so a null permissions model leaves both the
                // unskippable-ad mode and setPermissions untouched.
                if (playerView.permissionModel != null) {
                    playerView.seekControl.setUnskippableAdMode(false);
                    playerView.setPermissions(playerView.permissionModel);
                }
                var adBreakModel = state.adModel;
                List<Range<Long>> adBreaks =
                        adBreakModel.getAllAds();
                // The two lists have different uses: all ads feed the ads indicator, while only
                // fast-forward-restricted ads go to the trickplay view and the seek bar.
                List<Range<Long>> restrictedAdsList =
                        adBreakModel.getAdsWithFastForwardRestrictions();
                playerView.trickplayView.setAdsRangeList(restrictedAdsList);
                PlayerBarSeekControlView seekControl = playerView.seekControl;
                seekControl.seekBar.setRestrictedAdRanges(restrictedAdsList);
                seekControl.adsIndicator.setRanges(adBreaks);
                var unskippableAdBreaks = state.unskippableAdModel;
                // The range and the SCTE offset are applied only when both the model and its range
                // are present; otherwise whatever the views held before is left in place.
                if (unskippableAdBreaks != null && unskippableAdBreaks.getUnskippableAdRange() != null) {
                    Range<Long> unskippableRange = unskippableAdBreaks.getUnskippableAdRange();
                    Long scteOffset = unskippableAdBreaks.getScteOffset();
                    playerView.trickplayView.setUnskippableRange(unskippableRange);
                    playerView.seekControl.setScteOffset(scteOffset);
                }
                // Trickplay visibility is set from isScrubbingAvailable on every run, in both
                // directions.
                if (state.isScrubbingAvailable) {
                    ViewFragmentKt.setVisible(playerView.trickplayView);
                } else {
                    ViewFragmentKt.setGone(playerView.trickplayView);
                }
                // The model becomes the control's controlEvents last, after every view update.
                playerControl.controlEvents = state;
            }
        }
    }
}
