/*
 * Animator update callback that slides the unlock view to each animated x, with the same effect as
 * UnlockViewPositionUpdater.
 */
package app.player.screenlock

import android.animation.ValueAnimator
import android.widget.ImageView
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView
import com.ralrevex.orionandroid.R

internal class UnlockViewSlideUpdater(private val mScreenlockView: ScreenlockView) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        // The animator must supply Float values, or this cast fails at runtime.
        val value = animator.animatedValue as Float
        with(mScreenlockView) {
            findViewById<ImageView>(R.id.unlockView).x = value
            unlockViewX = value
        }
    }
}
