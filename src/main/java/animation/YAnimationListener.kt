/*
 * On each update, moves the host's actions menu to the animated Float Y and resets host.lastRawY
 * to 0f.
 */
package animation

import android.animation.ValueAnimator

class YAnimationListener(private val host: DragDismissHelper) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        host.actionsMenuView.y = animation.animatedValue as Float
        host.lastRawY = 0f
    }
}
