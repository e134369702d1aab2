/*
 * Runs once the child has been laid out. It records the child's width and height on the shared
 * GroupScaleTransition as the base size, then resizes the child to that base size times the scale.
 */
package ui.transition;

import android.view.View;

import kotlin.jvm.functions.Function1;

public class SizeCaptureCallback implements Function1 {
    public final GroupScaleTransition transition;
    public final float scale;

    public SizeCaptureCallback(GroupScaleTransition groupScaleTransition, float f) {
        this.transition = groupScaleTransition;
        this.scale = f;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        transition.targetWidth = view.getWidth();
        transition.targetHeight = view.getHeight();
        transition.resizeView(view, scale);
        return null;
    }
}
