package unnamed;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.AuthHelper$LoginResultReceiver;

/** Try again on the service unavailable dialog after the time check failed: the server time is asked again. */
public final class ServiceUnavailableDialogListener implements ISuccess<AuthDialogHelper.ErrorType> {
    private final AuthHelper$LoginResultReceiver receiver;
    private final WebSession session;
    private final String locationId;

    public ServiceUnavailableDialogListener(AuthHelper$LoginResultReceiver receiver, WebSession session, String locationId) {
        this.receiver = receiver;
        this.session = session;
        this.locationId = locationId;
    }

    @Override
    public void success(AuthDialogHelper.ErrorType type) {
        receiver.refreshServerTime(session, locationId);
    }
}
