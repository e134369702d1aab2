/*
 * Two-argument callback that casts its first argument to Bitmap, sets it as the host toolbar's
 * image, and returns null.
 */
package app.home;

import android.graphics.Bitmap;
import kotlin.jvm.functions.Function2;

public final class PosterImageSetter implements Function2 {
    public final MainActivity2 host;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BaseMenuActivity activity = this.host;

        activity.getToolbar().setImage((Bitmap) obj);
        return null;
    }

    public PosterImageSetter(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
