/*
 * Declares the operations a floating action button animation controller offers: size and
 * expanded-state queries, extend, collapse and hide, listener registration, an animation-start
 * hook and the show animator.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public interface FabAnimationController {

	int getCollapsedSize();

	boolean isExpanded();

	void extend();

	void collapse();

	void hide();

	void addListener(ExtendedFloatingActionButton.OnChangedCallback listener);

	void onAnimationStart(Animator animation);

	AnimatorSet getShowAnimator();
}
