/*
 * Router page of the network-device help. Its analytics name is also the tag ChooseHelpDialog
 * shows it under, and it supplies the header and body strings for the shared layout.
 */
package connectivity.help;

import com.ralrevex.orionandroid.R;

public class RouterHelpDialog extends NetworkDeviceHelpDialog {
    @Override
    public String getAnalyticsName() {
        return "CONNECTIVITY_HELP_ROUTER_DIALOG";
    }

    @Override
    public int getHeaderTextRes() {
        return R.string.BOX_PAIRING_SELECT_ROUTER;
    }

    @Override
    public int getBodyTextRes() {
        return R.string.BOX_PAIRING_STEP4_ISSUE_BODY;
    }
}
