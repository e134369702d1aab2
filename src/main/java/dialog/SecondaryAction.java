/*
 * Function0 whose invoke shows the asset-not-available dialog through ThirdPartyLinks for the
 * stored activity and dialog controller. It produces no value, so invoke always returns null.
 */
package dialog;

import app.fragment.ops.HostActivity;
import app.functional2.Function0;
import app.thirdparty.ThirdPartyLinks;
import ui.dialog.DialogController;

public final class SecondaryAction implements Function0 {
    public final HostActivity context;
    public final DialogController callback;

    public SecondaryAction(HostActivity context, DialogController callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ThirdPartyLinks.showAssetNotAvailableDialog(context, callback);
        return null;
    }
}
