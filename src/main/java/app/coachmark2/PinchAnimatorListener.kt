/*
 * Forwards each animator frame's float to the coachmark's pinchListener, and does nothing while
 * that listener is null.
 */
package app.coachmark2

import android.animation.ValueAnimator
import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView

class PinchAnimatorListener (
    val coachmarkView: EpgZoomCoachmarkView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        coachmarkView.pinchListener?.invoke(animator.animatedValue as Float)
    }
}
