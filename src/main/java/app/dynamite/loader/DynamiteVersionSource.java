/*
 * Forwards each of its two methods to a static DynamiteModule method. The selectors in this
 * package call these methods through their versions argument.
 */
package app.dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Adapter for DynamiteModule version querying.
 */
public final class DynamiteVersionSource implements DynamiteModule.a.b_2 {
    @Override
    public final int I(Context context, String moduleId) {
        return DynamiteModule.V(context, moduleId);
    }

    @Override
    public final int V(Context context, String moduleId, boolean flag) throws DynamiteModule.LoadingException {
        return DynamiteModule.B(context, moduleId, flag);
    }
}
