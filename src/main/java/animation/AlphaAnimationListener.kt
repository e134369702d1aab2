/*
 * Sets the host's background view alpha from the animator passed to the constructor, not from the
 * callback argument, on each update.
 */
package animation

import android.animation.ValueAnimator

class AlphaAnimationListener(private val host: DragDismissHelper, private val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        host.backgroundView.alpha = animator.animatedValue as Float
    }
}
