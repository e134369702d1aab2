package app.listings.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import ui.button.AbstractButtonController;
import player.PlayerHost$Listener;

/**
 * A new listener is built on every call. The stored listener must be a PlayerHost$Listener, or the
 * cast fails when the button is clicked.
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
                Callback.onClick_ENTER(view);
                try {
                    ((PlayerHost$Listener) ClickListenerProvider.this.actionsHolder.listener).this$0.controller.handleClick();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        };
    }
}
