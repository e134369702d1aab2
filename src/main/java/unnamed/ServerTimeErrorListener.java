package unnamed;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.AuthHelper$LoginResultReceiver;

/** The server time check after login failed: the receiver decides between the error dialog and going on. */
public final class ServerTimeErrorListener implements ISuccess<Exception> {
    private final AuthHelper$LoginResultReceiver receiver;
    private final WebSession session;
    private final String locationId;

    public ServerTimeErrorListener(AuthHelper$LoginResultReceiver receiver, WebSession session, String locationId) {
        this.receiver = receiver;
        this.session = session;
        this.locationId = locationId;
    }

    @Override
    public void success(Exception error) {
        receiver.handleTimeCheckError(error, session, locationId);
    }
}
