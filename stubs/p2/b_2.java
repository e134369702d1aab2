// androidx's Loader (androidx.loader.content.Loader) under the short name the app's loader manager uses.
package p2;

import android.content.Context;

public class b_2<D> extends androidx.loader.content.Loader<D> {
    public b_2(Context context) {
        super(context);
    }
}
