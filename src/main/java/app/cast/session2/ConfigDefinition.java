package app.cast.session2;

import com.google.android.gms.cast.internal.zzal;

import app.cast.MediaResult;

/**
 * A request on a Cast session's media control channel: execute sends it, and the result it makes
 * is the one the receiver's answer completes.
 */
public abstract class ConfigDefinition {
    public final CastSession session;
    public final boolean blocking;

    public ConfigDefinition(CastSession session, boolean blocking) {
        this.session = session;
        this.blocking = blocking;
    }

    public abstract void execute() throws zzal;

    public MediaResult createResult() {
        return new MediaResult();
    }
}
