/*
 * Bundles one recording menu's inputs: the host activity, a type code, the program item, confirm
 * and cancel callbacks, and the player's ActionListener. It also holds handles for account, clock
 * and settings services. adapter is always a LoginButton on the activity's button host.
 * contentAdapter, detailAdapter and subscription start null and are set from outside.
 * PlaybackOffsetProvider asks the listener on every call, so it needs a live player.
 */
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
import app.recording.menu.RecordingMenuPresenter;
import app.settings.SettingsStore;

/**
 * Holds the callbacks and lazily resolved services behind recording buttons. listener is the
 * player's, which gives the offset its position.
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
    public final ff0.c_2<AccountCapabilities> ratingsRepository = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<ClockService> recordingsManager = lh0.b_2.B(ClockService.class, null, null, 6);
    public RecordingMenuPresenter.ActionCallback subscription;
    public final ff0.c_2<SettingsStore> offlineManager = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final int type;

    /**
     * The player behind the buttons: its playback position and its screen-lock control.
     */
    public interface ActionListener {
        long getCurrentPosition();

        void onScreenLockClicked();
    }

    public class PlaybackOffsetProvider implements OffsetProvider {
        public PlaybackOffsetProvider() {
        }

        @Override
        public long getOffset() {
            // The offset is the live position minus the program's season number. Position 120000
            // with season 3 gives 119997; a missing item or season subtracts 0.
            long currentPosition = RecordingActions.this.listener.getCurrentPosition();
            RecordingItem recordingItem = RecordingActions.this.programItem;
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

    /**
     * The third argument becomes onConfirm and the fourth onCancel. Swapping them swaps which
     * callback RunnableClickListener runs.
     */
    public RecordingActions(HostActivity hostActivity, int type, ProgramItem programItem, Runnable runnable, Runnable runnable2, ActionListener actionListener) {
        this.activity = hostActivity;
        this.type = type;
        this.programItem = programItem;
        this.listener = actionListener;
        this.onConfirm = runnable;
        this.onCancel = runnable2;
        this.adapter = new LoginButton(hostActivity.getButtonHost());
    }
}
