package app.dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Selector that prefers remote module version as much as possible.
 */
public final class PreferRemoteSelector implements DynamiteModule.a {
    @Override
    public final DynamiteModule.a.a_2 V(Context context, String moduleId, DynamiteModule.a.b_2 versions) throws DynamiteModule.LoadingException {
        DynamiteModule.a.a_2 selection = new DynamiteModule.a.a_2();
        selection.I = versions.V(context, moduleId, true);
        if(selection.I != 0) {
            selection.Z = 1;
        } else {
            selection.V = versions.I(context, moduleId);
            if(selection.V != 0) {
                // If both calls return 0, Z is never assigned here.
                selection.Z = -1;
            }
        }
        return selection;
    }
}
