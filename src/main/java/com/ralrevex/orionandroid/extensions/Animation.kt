/*
 * Extension helpers that attach end callbacks or builder-made listeners to animators, view
 * property animators, Lottie views and view animations. Each setAnimationEndCallback treats a
 * cancel like an end and detaches its listener before calling back, so later runs do not call it
 * again.
 */
package com.ralrevex.orionandroid.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import com.airbnb.lottie.LottieAnimationView
import com.ralrevex.orionandroid.extensions.animation.AnimationListenerBuilder
import com.ralrevex.orionandroid.extensions.animation.AnimatorListenerBuilder
import com.ralrevex.orionandroid.extensions.animation.build

fun ViewPropertyAnimator.setAnimationEndCallback(callback: () -> Unit): ViewPropertyAnimator = apply {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            // A ViewPropertyAnimator holds a single listener that stays set across animations on
            // the same view, so clearing it first keeps later animations from rerunning this
            // callback.
            setListener(null)
            callback()
        }

        // A cancelled animation runs the same cleanup and callback as a finished one.
        override fun onAnimationCancel(animation: Animator?) = onAnimationEnd(animation)
    })
}

fun ValueAnimator.setAnimationEndCallback(callback: () -> Unit): ValueAnimator = apply {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            // Removes only this listener, leaving any others on the animator in place.
            removeListener(this)
            callback()
        }

        override fun onAnimationCancel(animation: Animator?) = onAnimationEnd(animation)
    })
}

fun LottieAnimationView.setAnimationEndCallback(callback: () -> Unit) = addAnimatorListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        // Clears every animator and update listener on the view, including ones registered
        // elsewhere, not just this one.
        removeAllAnimatorListeners()
        removeAllUpdateListeners()
        callback()
    }

    override fun onAnimationCancel(animation: Animator?) = onAnimationEnd(animation)
})

inline fun Animator.addListener(init: AnimatorListenerBuilder.() -> Unit) {
    val listener = AnimatorListenerBuilder().apply(init).build()
    addListener(listener)
    // The built listener always gets start and end events; on a ValueAnimator it is also
    // registered for per-frame updates.
    if (this is ValueAnimator) {
        addUpdateListener(listener)
    }
}

inline fun Animation.setAnimationListener(init: AnimationListenerBuilder.() -> Unit) {
    setAnimationListener(AnimationListenerBuilder().apply(init).build())
}

inline fun Animator.endWith(crossinline callback: () -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        // Only the end event is handled here, and the listener detaches itself after the callback
        // runs.
        override fun onAnimationEnd(animator: Animator?) {
            callback()
            removeListener(this)
        }
    })
}
