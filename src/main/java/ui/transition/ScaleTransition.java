/*
 * Scales the view uniformly on both axes; the vertical flag is unused.
 */
package ui.transition;

import android.view.View;

public class ScaleTransition extends Transition2 {
   @Override
   public void apply(View child, float scale, boolean vertical) {
      child.setScaleX(scale);
      child.setScaleY(scale);
   }
}
