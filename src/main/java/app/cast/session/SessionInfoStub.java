/*
 * Abstract receiver-side base that implements CastContextApi on zzb and passes null to its
 * constructor.
 */
package app.cast.session;

import com.google.android.gms.internal.cast.zzb;

public abstract class SessionInfoStub extends zzb implements CastContextApi {

    public static final int NONE;

    static {
        NONE = 0;
    }

    protected SessionInfoStub() {
        super(null);
    }

}
