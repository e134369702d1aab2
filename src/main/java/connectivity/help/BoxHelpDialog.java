/*
 * Box page of the network-device help. Its header and body string resources are what
 * NetworkDeviceHelpDialog.setupViews puts into the layout's text views.
 */
package connectivity.help;

import com.ralrevex.orionandroid.R;

public class BoxHelpDialog extends NetworkDeviceHelpDialog {
    @Override
    public String getAnalyticsName() {
        return "CONNECTIVITY_HELP_BOX_DIALOG";
    }

    @Override
    public int getHeaderTextRes() {
        return R.string.BOX_PAIRING_STEP2_HEADER;
    }

    @Override
    public int getBodyTextRes() {
        return R.string.BOX_PAIRING_STEP2_BODY;
    }
}
