/*
 * Fades the coachmark in or out with one animated value: each animator frame's float becomes the
 * alpha of the gradient, both touch animations and the title, and it also slides the title into
 * place.
 */
package app.coachmark2

import android.animation.ValueAnimator
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView
import com.ralrevex.orionandroid.uicomponents.view.GradientView

class CoachmarkAlphaListener(val coachmarkView: EpgZoomCoachmarkView) : (ValueAnimator) -> Unit {
    override fun invoke(valueAnimator: ValueAnimator) {
        val floatValue = valueAnimator.animatedValue as Float
        coachmarkView.findViewById<GradientView>(R.id.gradientView).alpha = floatValue
        coachmarkView.findViewById<LottieAnimationView>(R.id.upperTouchView).alpha = floatValue
        coachmarkView.findViewById<LottieAnimationView>(R.id.bottomTouchView).alpha = floatValue
        coachmarkView.findViewById<TextView>(R.id.titleView).alpha = floatValue
        // The title offset scales with the remaining fraction. At 0 it sits a full
        // titleTranslation from rest, at 0.5 it is half that, and at 1 it is at rest.
        coachmarkView.findViewById<TextView>(R.id.titleView).translationY = (1 - floatValue) * coachmarkView.titleTranslation
    }
}
