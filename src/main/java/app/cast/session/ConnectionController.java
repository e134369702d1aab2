/*
 * Connection controller whose incoming binder calls are forwarded to the CastApplicationSession
 * held in delegate.
 */
package app.cast.session;

public final class ConnectionController extends ConnectionControllerStub {

    public final CastApplicationSession delegate;

    public ConnectionController(CastApplicationSession delegate) {
        this.delegate = delegate;
    }

}
