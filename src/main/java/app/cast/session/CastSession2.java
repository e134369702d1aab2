package app.cast.session;

import android.content.Context;

/**
 * A session a SessionProvider creates: the Cast framework's Session for the provider's category.
 */
public abstract class CastSession2 extends com.google.android.gms.cast.framework.Session {
    protected CastSession2(Context context, String category, String sessionId) {
        super(context, category, sessionId);
    }
}
