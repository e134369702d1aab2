/*
 * Animator update callback that moves the swipe mark relative to the stored unlock x and fades it
 * out.
 */
package app.player.screenlock

import android.animation.ValueAnimator
import android.widget.ImageView
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView
import com.ralrevex.orionandroid.R

internal class SwipeMarkFadeUpdater(private val screenlockView: ScreenlockView) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        with(screenlockView.findViewById<ImageView>(R.id.swipemarkView)) {
            x = screenlockView.unlockViewX + animator.animatedValue as Float
            // Alpha is the inverse of the fraction: 0.25 in gives 0.75.
            alpha = 1 - animator.animatedFraction
        }
    }
}
