// Stand-in for the Google Cast SDK's session base class under the renamed package the app's G3
// cast code uses (castsession.ReceiverSession = com.google.android.gms.cast.framework.Session's
// base); no registry serves it.
package castsession;

public abstract class ReceiverSession {
    public abstract String getSessionId();

    public abstract boolean isConnected();
}
