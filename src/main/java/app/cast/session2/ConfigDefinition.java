package app.cast.session2;

import com.google.android.gms.cast.internal.zzal;

import app.cast.MediaResult;
import app.status.PendingResult;

/**
 * A request on a Cast session's media control channel, pending until answered: execute sends it,
 * and the result it makes is the one the receiver's answer completes.
 */
public abstract class ConfigDefinition extends PendingResult<CastSession.Result> {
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
