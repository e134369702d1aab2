package sa;

import android.content.Context;
import android.os.Looper;

/**
 * Registered as c_2.Z: builds the sign-in client for options a.
 */
public final class b_2 extends q9.a.a_2<ta.a, a> {
    @Override
    public final ta.a V(Context context, Looper looper, t9.c_2 clientSettings, a apiOptions, q9.c_2.a connectionCallbacks, q9.c_2.b_2 connectionFailedListener) {
        return new ta.a();
    }
}
