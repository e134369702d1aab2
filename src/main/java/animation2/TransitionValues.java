package animation2;

/** LinearOutSlowInInterpolator under the name the shared element transitions use; hands on to androidx's. */
public final class TransitionValues extends androidx.interpolator.view.animation.LinearOutSlowInInterpolator {
}
