package animation2;

/** FastOutSlowInInterpolator under its obfuscated name (b_2 beside LookupInterpolator); hands on to androidx's. */
public final class b_2 extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
