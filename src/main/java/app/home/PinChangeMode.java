package app.home;

import callbacks2.ResultListener;
import login.LoginResult;
import app.session5.SessionState;

/**
 * Takes the session response of LoginRequestHandler's session request (anonymous or with an
 * existing session) and keeps it as the session's subscription, as a back-office login does.
 */
final class PinChangeMode implements ResultListener<LoginResult> {
    PinChangeMode(LoginRequestHandler handler) {
    }

    @Override
    public void onResult(LoginResult result) {
        if (result != null) {
            SessionState.getInstance().setSubscription(result);
        }
    }
}
