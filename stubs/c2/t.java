// The app's name for androidx.core.view.ViewPropertyAnimatorCompat, the animator ViewCompat keeps
// for a view.
package c2;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class t {
    public final ViewPropertyAnimatorCompat animator;

    public t(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }
}
