package e5;

import com.airbnb.lottie.LottieDrawable;

/**
 * The app's copy of lottie's BaseLayer: shown while its in-out animation h stands at 1; a change
 * redraws its drawable.
 */
public class b_2 {
    public final z4.a h;
    public final LottieDrawable e_3;
    public boolean n = true;

    public b_2(z4.a h, LottieDrawable e_3) {
        this.h = h;
        this.e_3 = e_3;
        h.animation.addUpdateListener(new a(this));
    }
}
