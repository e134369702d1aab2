/*
 * Base for transitions that apply a scale factor to a view.
 */
package ui.transition;

import android.view.View;

public abstract class Transition2 {
    public abstract void apply(View view, float scale, boolean vertical);
}
