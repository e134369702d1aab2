package com.ralrevex.orionandroid.extensions.animation

import ui.animation.AnimationCallbackAdapter
import ui.animation.AnimationCallbacks
import ui.animation.AnimatorCallbackAdapter
import ui.animation.AnimatorCallbacks

/** The animator callbacks an Animator.addListener block sets (AnimatorCallbacks under this name). */
typealias AnimatorListenerBuilder = AnimatorCallbacks

/** The animation callbacks an Animation.setAnimationListener block sets. */
typealias AnimationListenerBuilder = AnimationCallbacks

/** The listener that calls the collected callbacks. */
fun AnimatorListenerBuilder.build() = AnimatorCallbackAdapter(this)

fun AnimationListenerBuilder.build() = AnimationCallbackAdapter(this)
