/*
 * Animator update callback that moves the unlock view to each animated x value.
 */
package app.player.screenlock

import android.animation.ValueAnimator
import android.widget.ImageView
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView
import com.ralrevex.orionandroid.R

internal class UnlockViewPositionUpdater(private val screenlockView: ScreenlockView) : (ValueAnimator) -> Unit {
    override operator fun invoke(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        with(screenlockView) {
            findViewById<ImageView>(R.id.unlockView).x = value
            // The value is stored because the swipe-mark updaters read unlockViewX to place the
            // mark beside the unlock view.
            unlockViewX = value
        }
    }
}
