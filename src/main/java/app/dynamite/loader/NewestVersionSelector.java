package app.dynamite.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class NewestVersionSelector implements DynamiteModule.a {
	@Override
	public final DynamiteModule.a.a_2 V(Context context, String moduleId, DynamiteModule.a.b_2 versions) throws DynamiteModule.LoadingException {
		DynamiteModule.a.a_2 selection = new DynamiteModule.a.a_2();
		selection.V = versions.I(context, moduleId);
		selection.I = versions.V(context, moduleId, true);
		// Both fields are always filled. Ties go to 1: V=3, I=3 gives 1, and V=4, I=3 gives -1.
		if(selection.V == 0 && selection.I == 0) {
			selection.Z = 0;
		} else if (selection.I >= selection.V) {
			selection.Z = 1;
		} else {
			selection.Z = -1;
		}
		return selection;
	}
}
