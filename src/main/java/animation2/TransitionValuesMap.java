package animation2;

/** FastOutLinearInInterpolator under the name the shared element transitions use; hands on to androidx's. */
public final class TransitionValuesMap extends androidx.interpolator.view.animation.FastOutLinearInInterpolator {
}
