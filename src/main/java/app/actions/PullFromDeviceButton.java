/*
 * Button controller that pulls playback from a companion device. Its one click listener is built
 * in the constructor: it tracks the event and then asks CompanionController which device type is
 * supported, checking Chromecast before media box.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import app.companion.model.CompanionController;
import ui.button.AbstractButtonController;
import ui.button.TrackEvent;

public class PullFromDeviceButton extends AbstractButtonController {

    public final View.OnClickListener clickListener;
    public final CompanionController deviceStore;

    /**
     * The listener captures the deviceStore parameter directly, so it does not depend on the field
     * assigned further down.
     */
    public PullFromDeviceButton(final CompanionController deviceStore, TrackEvent event) {
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    trackEvent();
                    // The check order matters: when both types are supported, only the Chromecast
                    // branch runs and setMuted(true) is called; when neither is supported,
                    // setMuted is not called.
                    if (deviceStore.isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
                        deviceStore.setMuted(true);
                    } else if (deviceStore.isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
                        deviceStore.setMuted(false);
                    }
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        };

        this.deviceStore = deviceStore;
        this.event = event;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public String getContentDescription() {
        return "PULL_FROM_DEVICE_BUTTON";
    }
}
