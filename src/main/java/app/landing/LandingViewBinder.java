/*
 * Deferred binding step for `LandingFragment`: once the container is laid out, it inflates the
 * container's sized layout and binds the landing controls.
 */
package app.landing;

import com.ralrevex.orionandroid.ui.landing.LandingContainerView;

import kotlin.jvm.functions.Function1;

public final class LandingViewBinder implements Function1 {

	public final LandingFragment owner;

	public LandingViewBinder(LandingFragment landingFragment) {
		owner = landingFragment;
	}

	@Override
	public Object invoke(Object lightView) {
		owner.bindLandingViews(((LandingContainerView) lightView).inflateSizedLayout());
		return null;
	}
}
