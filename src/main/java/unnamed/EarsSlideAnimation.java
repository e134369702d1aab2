package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.ralrevex.orionandroid.ui.player.liveplayer.ears.EarsControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.ears.EarsControl$LogoState;

/**
 * Slides an ear of the EarsControl back out of sight: the START ear's left margin, or the END
 * ear's right margin, goes from its margin at release to minus the ear's width, where
 * layoutLogoPanel's clamp hides it fully.
 */
public class EarsSlideAnimation extends Animation {

    private final EarsControl control;
    private final View logoView;
    private final EarsControl$LogoState state;
    private final int startMargin;

    public EarsSlideAnimation(EarsControl control, View logoView, EarsControl$LogoState state, int startMargin) {
        this.control = control;
        this.logoView = logoView;
        this.state = state;
        this.startMargin = startMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        int margin = startMargin + Math.round((-logoView.getWidth() - startMargin) * interpolatedTime);
        if (state == EarsControl$LogoState.START) {
            params.setMargins(margin, params.topMargin, params.rightMargin, params.bottomMargin);
        } else {
            params.setMargins(params.leftMargin, params.topMargin, margin, params.bottomMargin);
        }
        logoView.setLayoutParams(params);
        control.requestLayout();
    }
}
