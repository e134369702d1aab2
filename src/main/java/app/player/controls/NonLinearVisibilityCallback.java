/*
 * Keeps the non-linear controls container's tag equal to the container's current visibility each
 * time this callback is invoked.
 */
package app.player.controls;

import android.view.ViewGroup;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;
import kotlin.jvm.functions.Function1;

public final class NonLinearVisibilityCallback implements Function1 {
    public final NonLinearPlayerControls controls;

    public NonLinearVisibilityCallback(NonLinearPlayerControls nonLinearPlayerControls) {
        this.controls = nonLinearPlayerControls;
    }

    @Override
    public final Object invoke(Object obj) {
        NonLinearPlayerControls nonLinearPlayerControls = this.controls;
        // The argument must be a ViewGroup, or the cast throws ClassCastException.
        ViewGroup viewGroup = (ViewGroup) obj;
        int visibility = nonLinearPlayerControls.controlsContainer.getVisibility();
        // The tag must already hold an Integer: a missing tag makes intValue throw, and any other
        // type fails the cast; a tag that differs from the visibility is overwritten with it.
        if (((Integer) nonLinearPlayerControls.controlsContainer.getTag()).intValue() != visibility) {
            nonLinearPlayerControls.controlsContainer.setTag(Integer.valueOf(nonLinearPlayerControls.controlsContainer.getVisibility()));
        }
        return null;
    }
}
