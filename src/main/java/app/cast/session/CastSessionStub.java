/*
 * Abstract receiver-side base for CastSession, built on zzb with null passed to its constructor
 * and defining NONE as 0.
 */
package app.cast.session;

import com.google.android.gms.internal.cast.zzb;

public abstract class CastSessionStub extends zzb implements CastSession {

    public static final int NONE;

    static {
        NONE = 0;
    }

    protected CastSessionStub() {
        super(null);
    }

}
