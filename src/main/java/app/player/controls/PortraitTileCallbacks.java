/*
 * Answers a zapping program tile's requests for action buttons and its click events on behalf of
 * the portrait overlay. Most methods cast overlay.overlayListener to PlayerMenuActions and forward
 * the call unchanged; a few build the button here, using objects held at the listener's this$0
 * field. The listener is read on every call, so it must be set before tiles call in. A null
 * listener throws in every method that reads it except addReminderButton, and a listener of
 * another type throws ClassCastException.
 */
package app.player.controls;

import android.view.View;

import com.ralrevex.horizon.ui.player.LinearPlayerControls;
import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;

import app.actions3.ActionButtonsBuilder;
import app.actions.ReplayActionsView;
import app.actions.WatchButtonPresenter;
import app.media.model.ProgramItem;
import app.media.model.ThirdPartyModel;
import app.offline3.DownloadButton;
import playback.WatchOptionParams;
import app.actions4.WatchAction;
import widget.listeners.MediaItem2;
import ui.zapping.ZappingOverlayHost;

import java.util.Map;
import java.util.Objects;

import player.LinearPlayerPresenter;
import player.PlayerControlsFactory;

public class PortraitTileCallbacks implements ZappingProgramTileView.TileActionListener {

    public final PortraitLinearPlayerOverlay overlay;

    public PortraitTileCallbacks(PortraitLinearPlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onThirdPartyClick(View view, ThirdPartyModel thirdPartyModel) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).onThirdPartyClick(view, thirdPartyModel);
    }

    @Override
    public void addRecordingButton(ActionButtonsBuilder builder, MediaItem2 channel, ProgramItem program) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).addRecordingButton(builder, channel, program);
    }

    @Override
    public void addDownloadButton(ActionButtonsBuilder builder, MediaItem2 channel, ProgramItem program) {
        // requireNonNull only checks that a listener is present; the button is built here from the
        // channel and the string "Player" rather than by the listener.
        Objects.requireNonNull((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener);
        final DownloadButton downloadButton = new DownloadButton(channel, "Player");
        // updateOnMainThread is given the program before the button is added to the builder.
        downloadButton.updateOnMainThread(program);
        builder.addDownloadButton(-1, 0, downloadButton);
    }

    /**
     * Tile clicks are ignored; program and channel clicks arrive through their own callbacks.
     */
    @Override
    public void onTileClick(View view) {
    }

    @Override
    public void addReplayButton(ActionButtonsBuilder builder, ProgramItem program) {
        LinearPlayerPresenter.PlayerMenuActions menuActions = (LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener;
        // A new ReplayActionsView is built on every call from the activity held at the listener's
        // this$0, instead of asking the listener.
        builder.addReplayButton(-1, 0, new ReplayActionsView(menuActions.this$0.activity));
    }

    @Override
    public void onChannelClick(View view, String channelId) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).onChannelClick(view, channelId);
    }

    /**
     * Only the channel id is forwarded; the view is not passed on.
     */
    @Override
    public void onChannelLongClick(View view, String channelId) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).onChannelLongClick(channelId);
    }

    @Override
    public void addStartOverButton(ActionButtonsBuilder builder, ProgramItem program) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).addStartOverButton(builder, program);
    }

    @Override
    public void addWatchlistButton(ActionButtonsBuilder builder, ProgramItem program) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).addWatchlistButton(builder, program);
    }

    @Override
    public void addReminderButton(ActionButtonsBuilder builder, ProgramItem item) {
        // Unlike the other callbacks, a missing listener is tolerated here, and then no reminder
        // button is added.
        final OverlayListener listener = overlay.overlayListener;
        if (listener != null) {
            ((LinearPlayerPresenter.PlayerMenuActions) listener).addReminderButton(builder, item);
        }
    }

    /**
     * Only the program is forwarded; the clicked view is dropped.
     */
    @Override
    public void onProgramClick(View view, ProgramItem program) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).onProgramClick(program);
    }

    @Override
    public void onChannelMenuClick(View view, String channelId) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).onChannelMenuClick(channelId);
    }

    @Override
    public void addLearnActionButton(ActionButtonsBuilder builder, MediaItem2 channel, MediaType mediaType, String eventName, String eventAction, String eventId, LearnEventModel eventModel) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).addLearnActionButton(builder, channel, mediaType, eventName, eventAction, eventId, eventModel);
    }

    @Override
    public void addShareButton(ActionButtonsBuilder builder, ProgramItem program) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).addShareButton(builder, program);
    }

    @Override
    public void addWatchButton(ActionButtonsBuilder builder, Map<Integer, WatchAction> watchActions, ProgramItem program) {
        LinearPlayerPresenter.PlayerMenuActions menuActions = (LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener;
        // The watch button's presenter takes the player host and activity from the listener's
        // this$0, wraps the program in WatchOptionParams and passes the watch actions map through
        // as given.
        builder.addDefaultWatchButton(-1,
                new WatchButtonPresenter(menuActions.this$0.playerHost, menuActions.this$0.activity,
                        new WatchOptionParams(program), watchActions));
    }

    @Override
    public void addChannelButton(ActionButtonsBuilder builder, MediaItem2 channel) {
        // Only checks that a listener exists; no channel button is added to the builder.
        Objects.requireNonNull((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener);
    }

    @Override
    public void onProgramTileSelected(ZappingOverlayHost host, ProgramTile tile) {
        // Selecting a program tile counts as a user interaction, after which the controls'
        // timeline is reset and then refreshed.
        final LinearPlayerControls controls = ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).this$0.playerControls;
        controls.onUserInteraction();
        controls.timeline.reset();
        controls.timeline.refresh();
    }

    @Override
    public void addScreenLockButton(ActionButtonsBuilder actionsBuilder) {
        LinearPlayerPresenter.PlayerMenuActions menuActions = (LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener;
        // Throws NullPointerException before the factory is built if no listener is set; the
        // factory wraps the listener itself.
        Objects.requireNonNull(menuActions);
        actionsBuilder.addScreenLockButton(-1, new PlayerControlsFactory(menuActions));
    }

    @Override
    public void onThirdPartySecondaryClick(View view, ThirdPartyModel thirdPartyModel) {
        ((LinearPlayerPresenter.PlayerMenuActions) overlay.overlayListener).onThirdPartySecondaryClick(view, thirdPartyModel);
    }

}
