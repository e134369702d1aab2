/*
 * Redraws the companion device's player panel from one PlayerState snapshot each time it runs. A
 * success state shows the seek and action controls with the title, the logo and either a live
 * metadata row or a subtitle. It is then remembered in the control view's controlState so that an
 * identical later state is skipped. Any other state is drawn as the no-data layout with a progress
 * indicator and clears controlState, so the next success state is always redrawn.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.CompanionDevicePlayerControlView;
import com.ralrevex.horizon.ui.companion.CompanionDevicePlayerView;
import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import metadata.primary.PrimaryMetadataBuilder;
import app.companion.player.PlaybackType;
import app.companion.player.PlayerState;
import app.fragment.ViewFragmentKt;

public final class CompanionDeviceUpdater implements Runnable {

    public final CompanionDeviceView companionView;
    public final PlayerState playerState;

    public CompanionDeviceUpdater(CompanionDeviceView companionView, PlayerState players) {
        this.companionView = companionView;
        this.playerState = players;
    }

    @Override
    public void run() {

        // Nothing is drawn while the companion view is inactive or when no state was given.
        if(!this.companionView.active || this.playerState == null) {
            return;
        }

        final CompanionDevicePlayerControlView player = this.companionView.playerControlView;

        // Without an inflated player view there is nothing to bind, so the runner exits before
        // reading or touching controlState.
        if(player.playerView == null) {
            return;
        }

        if(this.playerState instanceof PlayerState.PlayerStateSuccess) {

            final PlayerState.PlayerStateSuccess state = (PlayerState.PlayerStateSuccess)this.playerState;

            // Skips the redraw when equal to the last applied state, which is saved in
            // controlState at the end. The no-data branch clears controlState.
            if(!state.equals(player.controlState)) {

                final CompanionDevicePlayerView playerView = player.playerView;

                // loading is true on the success path and false on the no-data path below.
                playerView.loading = true;

                // The no-data progress is hidden and the seek and action controls are shown, which
                // undoes what the no-data branch hides.
                ViewFragmentKt.setGone(playerView.noDataProgress);

                ViewFragmentKt.setVisible(playerView.seekControl);
                ViewFragmentKt.setVisible(playerView.actionButtonsView);

                player.bindState(playerView, state.image);

                playerView.setTitle(state.title);
                // Live playback shows a metadata row instead of a subtitle, and the accessibility
                // description takes its third part from that row; other playback types use the
                // subtitle text for both.
                boolean isLive = state.playbackType == PlaybackType.LIVE;
                if(isLive) {
                    String airingDate = state.airingDate;
                    ReplayIcon replayIcon = state.replayIcon;
                    final PrimaryMetadataBuilder builder = playerView.metadataView.getMetadataBuilder();
                    // The replay icon and the airing date are each added only when present, and
                    // submitItems builds the row from whichever of them were added.
                    if(replayIcon != null) {
                        builder.withReplay(replayIcon);
                    }
                    if(airingDate != null) {
                        builder.withAiringDate(airingDate, 4, 0);
                    }
                    builder.submitItems();
                    playerView.updateContentDescription(state.stationTitle, state.title, playerView.getMetadataContentDescription());
                } else {
                    playerView.setSubTitle(state.subTitle);
                    playerView.updateContentDescription(state.stationTitle, state.title, state.subTitle);
                }

                // Exactly one of the subtitle and the metadata row ends up visible, chosen by the
                // same live check as the text binding above.
                if(isLive) {
                    ViewFragmentKt.setGone(playerView.subtitle);
                    ViewFragmentKt.setVisible(playerView.metadataView);
                } else {
                    ViewFragmentKt.setGone(playerView.metadataView);
                    ViewFragmentKt.setVisible(playerView.subtitle);
                }

                playerView.setLogo(state.logoImage);
                // Stored last, after every view has been updated, so the equality check above only
                // skips states that were fully applied.
                player.controlState = state;
            }


        } else {

            // Any state that is not a PlayerStateSuccess is cast to PlayerStateNoData, so these
            // two are the only kinds this runner accepts.
            final PlayerState.PlayerStateNoData state = (PlayerState.PlayerStateNoData)this.playerState;

            final CompanionDevicePlayerView playerView = player.playerView;
            player.bindState(playerView, state.image);

            playerView.setTitle(state.title);

            playerView.loading = false;
            playerView.resetControls();

            // Views that only the success path fills are hidden here, leaving the image, the title
            // and the no-data progress.
            ViewFragmentKt.setGone(playerView.actionButtonsView);

            ViewFragmentKt.setGone(playerView.trickplayView);
            ViewFragmentKt.setGone(playerView.icon);
            ViewFragmentKt.setGone(playerView.subtitle);
            ViewFragmentKt.setGone(playerView.metadataView);

            ViewFragmentKt.setVisible(playerView.noDataProgress);
            // With the saved state cleared, the next success state never equals it and is always
            // redrawn.
            player.controlState = null;


        }
    }
}
