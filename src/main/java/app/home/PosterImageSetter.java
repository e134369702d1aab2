package app.home;

import android.graphics.Bitmap;

public final class PosterImageSetter implements qf0.p_2 {
    public final MainActivity2 host;

    @Override
    public final Object I(Object obj, Object obj2) {
        BaseMenuActivity activity = this.host;

        activity.getToolbar().setImage((Bitmap) obj);
        return null;
    }

    public PosterImageSetter(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
