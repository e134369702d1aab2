/*
 * Base for value animations over a TransitionState. Subclasses supply the evaluator, the start
 * value and applyValue. This class acts as the animator's update listener and forwards each
 * animated value to applyValue. Duration defaults to the platform's medium animation time and the
 * interpolator to an identity one.
 */
package app.transition

import android.animation.TimeInterpolator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import animation2.TransitionValues
import animation2.TransitionValuesMap

internal abstract class Transition2<T : TransitionState>(context: Context)
    : ValueAnimator.AnimatorUpdateListener {
    val startValues = TransitionValues()
    val endValues = TransitionValuesMap()
    @JvmField
    var enabled: Boolean = false

    open val duration: Long = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    open val interpolator: TimeInterpolator = IdentityInterpolator.instance

    abstract val evaluator: TypeEvaluator<T>
    abstract val startValue: T

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // A null animation is ignored.
        animation?.let {
            @Suppress("UNCHECKED_CAST")
            val value = it.animatedValue as T
            applyValue(value)
        }
    }

    abstract fun applyValue(value: T)
}
