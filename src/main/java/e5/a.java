/*
 * Listens to a Lottie keyframe animation. On each value change it sets host.n to whether
 * host.h.a() is exactly 1.0, and invalidates host.e_3 only when that flag flips.
 */
package e5;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class a implements BaseKeyframeAnimation.AnimationListener {
	public final b_2 V;

	public a(b_2 host) {
		V = host;
	}

	@Override
	public void onValueChanged() {
		b_2 host = V;
		boolean isSeekBarWithCentralButtonsShown = host.h.a() == 1.0f;
		if (isSeekBarWithCentralButtonsShown != host.n) {
			host.n = isSeekBarWithCentralButtonsShown;
			host.e_3.invalidateSelf();
		}
	}
}
