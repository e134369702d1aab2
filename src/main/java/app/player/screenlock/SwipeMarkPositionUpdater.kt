/*
 * Animator update callback that places the swipe mark at the stored unlock x plus the animated
 * offset while fading it in.
 */
package app.player.screenlock

import android.animation.ValueAnimator
import android.widget.ImageView
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView
import com.ralrevex.orionandroid.R

internal class SwipeMarkPositionUpdater(private val screenlockView: ScreenlockView) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        with(screenlockView) {
            findViewById<ImageView>(R.id.swipemarkView).apply {
                x = this@with.unlockViewX + animator.animatedValue as Float
                // Alpha follows the fraction directly: 0.4 of the way gives 0.4.
                alpha = animator.animatedFraction
            }
        }
    }
}
