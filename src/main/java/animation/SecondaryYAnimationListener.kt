/*
 * On each update, moves the host's container view to the animated Float Y and resets host.lastRawY
 * to 0f.
 */
package animation

import android.animation.ValueAnimator

class SecondaryYAnimationListener(private val host: DragDismissHelper) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        host.containerView.y = animation.animatedValue as Float
        host.lastRawY = 0f
    }
}
