/*
 * Builder for d_2 options. V casts apiOptions to d_2 and then always throws NoSuchMethodError.
 */
package sa;

import android.content.Context;
import android.os.Looper;

public final class e extends q9.a.a_2 {
    @Override
    public final q9.a.f V(Context context, Looper looper, t9.c_2 clientSettings, Object apiOptions, q9.c_2.a connectionCallbacks, q9.c_2.b_2 connectionFailedListener) {
        d_2 options = (d_2) apiOptions;
        throw new NoSuchMethodError();
    }
}
