/*
 * Shows a coachmark as a tooltip with a show-tips checkbox and a get-it button, reporting to an
 * optional CoachmarkCallback set through setCoachmarkListener. initialize builds the views only
 * once, and only after the view is attached. The lateinit checkbox it sets up is read by
 * dismissTooltip and onGetItClick, so neither may run before initialize has. onShown reports
 * onCoachmarkSkipped and, for the grid zoom type, plays the icon animation for a limited time.
 * dismiss reports onCoachmarkClicked, and dismissTooltip and onGetItClick report the checkbox
 * state and onCoachmarkShown.
 */
package app.storage.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.accessibility3.DisabledAccessibilityDelegate
import app.fragment.inflateView
import app.util.getWindowOf
import coachmark.CoachmarkCallback
import coachmark2.CoachmarkMetaDataModel
import coachmark2.CoachmarkType
import com.ralrevex.orionandroid.R
import tooltip.Tooltip
import tooltip.TooltipBuilder

@SuppressLint("ViewConstructor")
class CoachmarkTooltipView(
    context: Context,
    builder: TooltipBuilder,
    private val coachmarkMetadata: CoachmarkMetaDataModel
) : AnimatedView(context, builder), Tooltip {

    /**
     * Every callback goes through a safe call, so with no listener set nothing is reported.
     */
    private var coachmarkListener: CoachmarkCallback? = null

    private lateinit var showTipsCheckBox: CheckBox
    private lateinit var rootLayout: LinearLayout
    private lateinit var contentLayout: FrameLayout

    /**
     * Twice the resource value; onShown waits twice this again, so a resource of 300 stops the
     * icon animation after 1200 ms.
     */
    private val animationDuration = context.resources.getInteger(R.integer.one_gesture_animation_duration) * 2

    fun setCoachmarkListener(coachmarkListener: CoachmarkCallback) {
        this.coachmarkListener = coachmarkListener
    }

    override fun initialize() {
        // A call before attachment does nothing and leaves the lateinit fields unset; a repeat
        // call after success is ignored.
        if (attached && !initialized) {
            initialized = true
            view = inflateView(this, R.layout.coachmark_tooltip_layout, false)

            showTipsCheckBox = view.findViewById(R.id.showTipsCheckbox)
            showTipsCheckBox.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                // Checks the box just before its first draw, then removes itself so this runs
                // once; returning false cancels that draw pass so the checked state shows on the
                // next one.
                override fun onPreDraw(): Boolean {
                    showTipsCheckBox.isChecked = true
                    showTipsCheckBox.viewTreeObserver?.removeOnPreDrawListener(this)
                    return false
                }
            })
            // onGetItClick reads the clicked view's tag as a Tooltip, so the button carries this
            // tooltip as its tag.
            view.findViewById<Button>(R.id.getItButton)
                .apply {
                    tag = this@CoachmarkTooltipView
                    setOnClickListener(TooltipClickListener(this@CoachmarkTooltipView))
                }

            setOnTouchListener(DismissTouchListener(this))

            rootLayout = view.findViewById<LinearLayout>(R.id.root).apply {
                // Clicks inside the layout must not hide the tooltip.
                setOnClickListener(NoOpClickListener.INSTANCE)
                accessibilityDelegate = DisabledAccessibilityDelegate()
            }

            contentLayout = view.findViewById(R.id.content)
            // Inflates the base class's contentLayoutId into the content frame, attached to it.
            inflateView(contentLayout, contentLayoutId, true)

            // Only with a drawable set does the root take it as background plus half the padding
            // on every side.
            drawable?.let {
                rootLayout.background = it
                rootLayout.setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
            }
            addView(view)
            // Added after the content view, so the overlay is drawn above it.
            viewOverlay?.let { addView(it) }
        }
    }

    override fun dismiss() {
        // Runs the base dismissal first, then reports the click.
        super.dismiss()
        coachmarkListener?.onCoachmarkClicked(coachmarkMetadata)
    }

    override fun dismissTooltip() {
        // Reads the checkbox before the base dismissal runs; this requires initialize to have
        // completed.
        val checkedChanged = showTipsCheckBox.isChecked
        coachmarkListener?.onVisibilityChanged(checkedChanged)
        coachmarkListener?.onCoachmarkShown(coachmarkMetadata)
        super.dismissTooltip()
    }

    override fun onShown() {
        super.onShown()
        if (coachmarkMetadata.type == CoachmarkType.TV_GUIDE_GRID_ZOOM) {
            // The icon's background must be an Animatable drawable, or this cast throws.
            view.findViewById<ImageView>(R.id.icon).background.let {
                val animatable = it as Animatable
                // The stop is posted before starting, delayed by twice animationDuration.
                view.postOnAnimationDelayed(StopAnimationRunnable(animatable), 2L * animationDuration)
                animatable.start()
            }
        }
        coachmarkListener?.onCoachmarkSkipped(coachmarkMetadata)
    }

    companion object {

        @JvmField
        val DEFAULT_FLAGS = 0

        @JvmStatic
        fun onGetItClick(tooltip: CoachmarkTooltipView, view: View) {
            // Expects the clicked view's tag to hold a Tooltip, as the get-it button's tag does;
            // otherwise the cast throws.
            val clickedView = view.tag as Tooltip
            tooltip.coachmarkListener?.onVisibilityChanged(tooltip.showTipsCheckBox.isChecked)
            tooltip.coachmarkListener?.onCoachmarkShown(tooltip.coachmarkMetadata)

            // With an accessibility service active, only this tooltip is dismissed at once;
            // otherwise matching tooltips in the window are dismissed.
            if(tooltip.accessibilityService.isActive()) {
                tooltip.dismissImmediately()
            }
            else {
                val context = tooltip.context
                val predicate = TargetMatcher(clickedView)
                val group = context.getWindowOf()?.decorView as? ViewGroup
                if (group != null) {
                    // Only direct children of the window's decor view are checked; a child is
                    // dismissed only if it is a shown Tooltip and TargetMatcher returns exactly
                    // true.
                    for (child in (0 until group.childCount).map(group::getChildAt)) {
                        if (child is Tooltip && child.isShown && predicate(child) == true) {
                            child.dismiss()
                        }
                    }
                }
            }
        }
    }
}
