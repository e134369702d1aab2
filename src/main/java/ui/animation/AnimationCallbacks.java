/*
 * Mutable holder for an optional function to run when an Animation ends.
 */
package ui.animation;

import android.view.animation.Animation;

import functional.j;

import app.functional2.l;

public final class AnimationCallbacks {
    public l<? super Animation, j> onEnd;
}
