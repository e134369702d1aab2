// The app's name for lottie's LottieComposition: b is its start frame, Z() its length in frames; hands on to one.
package w4;

import com.airbnb.lottie.LottieComposition;

public class f {
    public final LottieComposition composition;
    public final float b;

    public f(LottieComposition composition) {
        this.composition = composition;
        this.b = composition.getStartFrame();
    }

    public float Z() {
        return composition.getDurationFrames();
    }
}
