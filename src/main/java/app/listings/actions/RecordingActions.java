package app.listings.actions;

import app.actions.LoginButton;

import ui.button.ButtonController;
import ui.button.ButtonView;
import app.session5.AccountCapabilities;
import time.ClockService;
import app.fragment.ops.HostActivity;
import app.media.model.ProgramItem;
import app.media.model.RecordingItem;
import playback.OffsetProvider;
import player.PlaybackPresenter2;
import player.PlayerHost$Listener;
import app.recording.menu.RecordingMenuPresenter;
import recordings.RecordingsManager;

/**
 * Holds the callbacks and lazily resolved services behind recording buttons. listener must be a
 * PlayerHost$Listener for the offset to be read.
 */
public class RecordingActions {
    public final HostActivity activity;
    public final ButtonController<ButtonView> adapter;
    public ButtonController<ButtonView> contentAdapter;
    public ButtonController<ButtonView> detailAdapter;
    public final ActionListener listener;
    public final Runnable onCancel;
    public final Runnable onConfirm;
    public final ProgramItem programItem;
    public final ff0.c_2<AccountCapabilities> accountCapabilities = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<RecordingsManager> recordingsManager = lh0.b_2.B(RecordingsManager.class, null, null, 6);
    public RecordingMenuPresenter.ActionCallback subscription;
    public final ff0.c_2<ClockService> clockService = lh0.b_2.B(ClockService.class, null, null, 6);
    public final int type;

    public interface ActionListener {
    }

    public class PlaybackOffsetProvider implements OffsetProvider {
        public PlaybackOffsetProvider() {
        }

        @Override
        public long getOffset() {
            long currentPosition = ((PlaybackPresenter2) ((PlayerHost$Listener) RecordingActions.this.listener).this$0.playback).getCurrentPosition();
            RecordingItem recordingItem = RecordingActions.this.programItem;
            // A null programItem or season number leaves the position unchanged.
            int offset = 0;
            if (recordingItem != null) {
                Integer seasonNumber = recordingItem.getSeasonNumber();
                if (seasonNumber != null) {
                    offset = seasonNumber.intValue();
                }
            }
            return currentPosition - ((long) offset);
        }
    }

    public RecordingActions(HostActivity hostActivity, int type, ProgramItem programItem, Runnable runnable, Runnable runnable2, ActionListener actionListener) {
        this.activity = hostActivity;
        this.type = type;
        this.programItem = programItem;
        this.listener = actionListener;
        this.onConfirm = runnable;
        this.onCancel = runnable2;
        // adapter is always a LoginButton. contentAdapter, detailAdapter and subscription start
        // out null.
        this.adapter = new LoginButton(hostActivity.getButtonHost());
    }
}
