/*
 * A button controller whose listener forwards each click to the ActionListener inside a
 * RecordingActions. That listener is read at click time, not when the click listener is built.
 */
package app.listings.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import ui.button.AbstractButtonController;

/**
 * A new listener is built on every call. A click goes to the player's screen-lock control.
 */
public class ClickListenerProvider extends AbstractButtonController {
    public final RecordingActions actionsHolder;

    public ClickListenerProvider(RecordingActions recordingActions) {
        this.actionsHolder = recordingActions;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit hooks bracket the handler. finally keeps them paired even
                // when onScreenLockClicked throws.
                Callback.onClick_ENTER(view);
                try {
                    ClickListenerProvider.this.actionsHolder.listener.onScreenLockClicked();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        };
    }
}
