/*
 * A simple tooltip on the feedback layout that can be built from an id and a builder lambda, and
 * dismisses itself on any touch.
 */
package com.ralrevex.horizon.ui.base.tooltip.impl

import android.content.Context
import com.ralrevex.horizon.ui.R

class FeedbackOverlayTooltipView constructor(context: Context, builder: TooltipBuilder) : SimpleTooltipViewImpl(context, builder) {
    override fun getLayoutId(): Int = R.layout.feedback_tooltip_layout

    constructor(id: String, context: Context, initBuildeFn: TooltipBuilder.() -> Unit)
            : this(context, TooltipBuilder(id).apply(initBuildeFn).build())

    init {
        setOnTouchListener { _, _ ->
            dismissTooltip()
            // Returning false leaves the touch unconsumed after dismissing.
            false
        }
    }
}
