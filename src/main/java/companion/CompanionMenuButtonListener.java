package companion;

import app.actions3.ActionMenuButtonListener;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

/**
 * The action rows' menu-button listener while a companion device is shown: it holds the
 * companion's mini view, which takes accessibility focus when a row has no more actions.
 */
public class CompanionMenuButtonListener implements ActionMenuButtonListener {

    public final MiniCompanionDeviceView companionDeviceView;

    public CompanionMenuButtonListener(MiniCompanionDeviceView companionDeviceView) {
        this.companionDeviceView = companionDeviceView;
    }
}
