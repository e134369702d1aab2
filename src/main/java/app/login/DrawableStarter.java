/*
 * Runnable that starts a drawable's animation when it runs, for posting to run later. The drawable
 * must implement Animatable, or the cast in run fails.
 */
package app.login;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.ui.startup.LaunchActivity;

public final class DrawableStarter implements Runnable {
    public final Drawable drawable;

    public DrawableStarter(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        Drawable $drawable = this.drawable;
        int FLAGS = LaunchActivity.STABLE;
        ((Animatable) $drawable).start();
    }
}
