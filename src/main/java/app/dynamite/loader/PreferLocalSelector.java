/*
 * Reads V first and uses it to pick the flag for the second query: false when V is nonzero, true
 * when V is 0. Z is then set from the two values, with ties going to -1.
 */
package app.dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Selector that prefers local module version as much as possible.
 */
public final class PreferLocalSelector implements DynamiteModule.a {
    @Override
    public final DynamiteModule.a.a_2 V(Context context, String moduleId, DynamiteModule.a.b_2 versions) throws DynamiteModule.LoadingException {
        DynamiteModule.a.a_2 selection = new DynamiteModule.a.a_2();
        selection.V = versions.I(context, moduleId);
        if(selection.V != 0) {
            selection.I = versions.V(context, moduleId, false);
        } else {
            selection.I = versions.V(context, moduleId, true);
        }

        if(selection.V == 0 && selection.I == 0) {
            selection.Z = 0;
        } else if(selection.V >= selection.I) {
            selection.Z = -1;
        } else {
            selection.Z = 1;
        }

        return selection;
    }
}
