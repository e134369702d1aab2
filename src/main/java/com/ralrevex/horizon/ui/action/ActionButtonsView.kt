/*
 * Builds a horizontal row of action buttons from a list of ActionItem and sends whatever does not
 * fit, or everything when keepAllActions is set, to an ActionsPopupPresenter behind a shared
 * "more" button. updateButtons is the single rebuild path: it clears the row, picks a layout for
 * each action from its type and style, and measures it. It adds buttons while they fit in
 * parentWidth and under maxVisibleCount, then appends the more button and passes the resulting
 * list to the presenter. onMeasure records parentWidth from an AT_MOST spec, and onSizeChanged
 * replays currentModel through updateButtons when that width differs from the one last laid out.
 * The overflow popup is dismissed on update(), on configuration change and on detach.
 */
package com.ralrevex.horizon.ui.action

import app.accessibility3.DisabledAccessibilityDelegate
import app.actions3.ActionButtonsBuilder
import app.actions3.ActionButtonsBuilder.ButtonsChangeListener
import app.actions3.ActionButtonsBuilder.Refreshable
import app.actions3.ActionButtonsClickListener
import app.actions3.ActionGroup
import app.actions3.ActionItem
import app.actions3.ActionMenuButtonListener
import app.actions3.ContentDescriptionCallback
import app.actions3.ToneColors
import app.actions3.ToneColors.ButtonState
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import ui.button.ButtonView
import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView
import com.ralrevex.orionandroid.R
import companion.CompanionMenuButtonListener
import di.inject.DependencyResolver
import popup5.ActionsPopupPresenter
import app.drawable.ResourceDrawables
import app.metrics.StringCatalog
import app.errors.text.StyleableAttrs
import app.fragment.AppUtilsKt
import app.fragment.focusForAccessibility
import app.fragment.withStyledAttributes
import app.util.createSelectorDrawable
import app.util.getColorCompat

/**
 * Acts as both the ButtonsChangeListener that receives new action groups through onButtonsChanged
 * and the Refreshable whose update() only closes the overflow popup.
 */
class ActionButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : LinearLayout(context, attrs, defStyleAttr), ButtonsChangeListener, Refreshable {
    val builder: ActionButtonsBuilder
    /**
     * Created in init from the style and more-action style attributes; its tone limits how many
     * leading style-0 buttons get label mode 1, and getColorRes supplies tint colours for quiet
     * icons.
     */
    private val viewFactory: ToneColors
    /**
     * Inflated once in init and reused on every rebuild; removeAllViews at the start of
     * updateButtons detaches it, and ensureMoreButtonAdded puts it back at most once.
     */
    val moreActionsButtonView: View
    private var actionMenuListener: ActionMenuButtonListener? = null
    @JvmField
    var actionsPopupPresenter: ActionsPopupPresenter? = null
    /**
     * Last group passed to onButtonsChanged, kept so onSizeChanged can rebuild the row for a new
     * width.
     */
    private var currentModel: ActionGroup? = null
    /**
     * Stays 0 until a measure pass arrives with an AT_MOST width. While it is 0, the first
     * measured child already satisfies actionsWidth >= parentWidth, so the row shows only the more
     * button.
     */
    private var parentWidth = 0
    /**
     * Width used by the last updateButtons call; onSizeChanged compares it with parentWidth to
     * skip rebuilds that would give the same result.
     */
    private var lastLayoutWidth = 0
    /**
     * Compared with the loop index i, which also counts actions skipped in UNIQUE mode, so it caps
     * positions in the input list rather than shown buttons.
     */
    private var maxVisibleCount = 0
    private var visibleActions = ArrayList<ActionItem>()
    /**
     * List handed to the popup presenter: every input action, or only those left out of the row
     * when keepAllActions is false.
     */
    private var actions = ArrayList<ActionItem>()
    @JvmField
    var uniqueTypeIds: List<Int> = ArrayList()
    private var displayMode = DisplayMode.ALL
    private var keepAllActions = true
    fun setActionMenuButtonListener(listener: ActionMenuButtonListener) {
        this.actionMenuListener = listener
    }

    /**
     * Each call starts from an empty row and empty lists, so a null or empty list leaves the view
     * blank, with no more button and no presenter update.
     */
    fun updateButtons(actions: List<ActionItem>?, primaryAction: ActionItem?) {
        removeAllViews()
        this.actions.clear()
        visibleActions.clear()
        if (actions == null || actions.isEmpty()) {
            return
        }
        // A 0 spec is UNSPECIFIED, which gives the more button's natural width so space can be
        // reserved for it before any action is placed.
        moreActionsButtonView.measure(0, 0)
        val moreMeasuredWidth = moreActionsButtonView.measuredWidth
        val hasPrimaryAction = primaryAction != null
        val showAll = displayMode == DisplayMode.ALL
        // With a primary action in ALL mode, the more button is always appended after the loop,
        // even if every secondary action fits.
        val forceMoreInflating = hasPrimaryAction && showAll
        val size = actions.size
        // Set when an action is skipped in UNIQUE mode so the more button still appears and gives
        // access to that action.
        var forceInflateMoreAction = false
        var i = 0
        var actionsWidth = 0
        while (i < size) {
            val actionItem = actions[i]
            // In UNIQUE mode, only ids listed in uniqueTypeIds get a button,
            // so an empty list skips every action.
            val isCompatible =
                displayMode == DisplayMode.UNIQUE && !uniqueTypeIds.isEmpty() &&
                    uniqueTypeIds.contains(actionItem.id)
            if (showAll || isCompatible) {
                val actionType = actionItem.actionType
                val styleType = actionItem.style
                // Primary (0) and secondary (1) actions pick a layout by style; style 3 is always the quiet icon
                val inflateType = when (actionType) {
                    0 -> when (styleType) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 6
                        else -> -1
                    }
                    1 -> when (styleType) {
                        0 -> 3
                        1 -> 4
                        2 -> 5
                        3 -> 6
                        else -> -1
                    }
                    else -> if (styleType == 3) 6 else -1
                }
                val inflater = LayoutInflater.from(context)
                // Types 0 and 2 share the primary title-card layout and 3 and 5 share the
                // secondary one; 6 is the only quiet layout, and unknown combinations (-1) fall
                // back to the secondary title-card layout.
                val buttonState = when (inflateType) {
                    0, 2 -> ButtonState.DefaultButtonState(
                        inflater
                            .inflate(R.layout.item_title_card_primary_action, this, false)
                    )
                    1 -> ButtonState.DefaultButtonState(
                        inflater.inflate(R.layout.item_medium_primary_action, this, false)
                    )
                    4 -> ButtonState.DefaultButtonState(
                        inflater.inflate(R.layout.item_medium_secondary_action, this, false)
                    )
                    3, 5 -> ButtonState.DefaultButtonState(
                        inflater
                            .inflate(R.layout.item_title_card_secondary_action, this, false)
                    )
                    6 -> ButtonState.QuietButtonState(
                        inflater.inflate(R.layout.item_quiet_action, this, false)
                    )
                    else -> {
                        val view = inflater.inflate(R.layout.item_title_card_secondary_action, this, false)
                        ButtonState.DefaultButtonState(view)
                    }
                }
                var childView: View? = null
                if (buttonState is ButtonState.DefaultButtonState) {
                    val container = buttonState.inflatedView
                    val buttonTone = actionItem.toneTheme
                    val titleCardButton =
                        container.findViewById<View>(R.id.title_card_action_button) as ButtonView
                    actionItem.toneTheme = buttonTone
                    titleCardButton.setToneTheme(buttonTone)
                    // Only actions whose index in the input list is below viewFactory.tone and
                    // whose style is 0 are highlighted; with tone 2, style-0 actions at indexes 0
                    // and 1 get label mode 1.
                    val shouldHighlight =
                        i < viewFactory.tone && actionItem.style == 0
                    val labelMode = when (shouldHighlight) {
                        true -> 1
                        false -> 0
                    }
                    titleCardButton.onLabelChanged(labelMode, actionItem.label)
                    val buttonController = actionItem.controller
                    titleCardButton.setIconColors(
                        actionItem.iconResIds, actionItem.badge
                    )
                    titleCardButton.isEnabled = actionItem.isEnabled
                    // Without a controller, the item's own listener is attached only when it is
                    // enabled. A visible progress indicator also disables the button.
                    if (buttonController == null) {
                        titleCardButton.clearIcon()
                        if (actionItem.isEnabled) {
                            titleCardButton.setOnClickListener(actionItem.onClickListener)
                        } else {
                            titleCardButton.setOnClickListener(null)
                        }
                        if (actionItem.isProgressVisible) {
                            titleCardButton.refresh()
                            titleCardButton.isEnabled = false
                        } else {
                            titleCardButton.hideProgress()
                        }
                    } else {
                        // The controller receives a callback bound to this button before it is
                        // attached.
                        buttonController.setModel(ContentDescriptionCallback(titleCardButton))
                        if (actionItem.isEnabled) {
                            titleCardButton.setButtonController(buttonController)
                        } else {
                            titleCardButton.setOnClickListener(null)
                        }
                        titleCardButton.setOnClickListener(buttonController.clickListener)
                    }
                    childView = container
                } else if (buttonState is ButtonState.QuietButtonState) {
                    val quietActionView = buttonState.inflatedView
                    val titleCardActionButton =
                        quietActionView.findViewById<AppCompatImageView>(R.id.title_card_icon_action)
                    val buttonController = actionItem.controller
                    // Quiet buttons take their click listener from the controller when one exists,
                    // otherwise from the item, and their visibility always comes from the item.
                    if (buttonController == null) {
                        quietActionView.setOnClickListener(actionItem.onClickListener)
                    } else {
                        quietActionView.setOnClickListener(buttonController.clickListener)
                    }
                    quietActionView.visibility = actionItem.visibility
                    val viewContext = quietActionView.context
                    val iconResIds = actionItem.iconResIds
                    val toneTheme = actionItem.toneTheme
                    // One icon gets tinted with the tone colour, two icons form a selector
                    val drawable: Drawable? = if (iconResIds != null) {
                        when (iconResIds.size) {
                            1 -> {
                                val toneColor = viewFactory.getColorRes(toneTheme)
                                val iconDrawable = ResourceDrawables.loadDrawable(viewContext, iconResIds[0])
                                if (iconDrawable != null) {
                                    // mutate lets the tint apply to this drawable alone rather
                                    // than to state shared with other users of the same resource.
                                    iconDrawable.mutate()
                                    // A colour resource of 0 means no tone colour, so any existing
                                    // tint is removed.
                                    if (toneColor == 0) {
                                        iconDrawable.setTintList(null)
                                    } else {
                                        iconDrawable.setTint(viewContext.getColorCompat(toneColor))
                                    }
                                }
                                iconDrawable
                            }
                            2 -> viewContext.createSelectorDrawable(
                                iconResIds[0],
                                viewFactory.getColorRes(toneTheme),
                                iconResIds[1]
                            )
                            else -> null
                        }
                    } else {
                        null
                    }
                    titleCardActionButton.setImageDrawable(drawable)
                    titleCardActionButton.contentDescription = actionItem.label
                    childView = buttonState.inflatedView
                }
                if (childView != null) {
                    // Example with parentWidth 300, a more button 40 wide, four 100-wide buttons
                    // and no primary: i=0 gives 100 (140 < 300, added), i=1 gives 200 (240 < 300,
                    // added), and i=2 reaches 300, so the more button is added and the loop stops.
                    childView.measure(0, 0)
                    actionsWidth += childView.measuredWidth
                    val isGreaterSize = actionsWidth >= parentWidth
                    val isTheLatestButton = i == size - 1
                    val isItLastButton = i >= size - 1
                    val isOverflownLastButton = isTheLatestButton && hasPrimaryAction
                    // False only for the final action when there is no primary action, because
                    // nothing will follow it and no room is needed for the more button.
                    val isInflateButton = !(isItLastButton && !isOverflownLastButton)
                    val isMoreOverflow = actionsWidth + moreMeasuredWidth >= parentWidth
                    // The row is full: the more button takes the remaining actions
                    if (i == maxVisibleCount || isGreaterSize || isInflateButton && isMoreOverflow
                        || isTheLatestButton && forceInflateMoreAction && isMoreOverflow
                    ) {
                        ensureMoreButtonAdded()
                        break
                    }
                    addView(childView)
                    visibleActions.add(actionItem)
                }
            } else {
                forceInflateMoreAction = true
            }
            i++
        }
        if (forceInflateMoreAction || forceMoreInflating) {
            ensureMoreButtonAdded()
        }
        // When keepAllActions is false and every action got a button, this list is empty.
        val actionsToAdd = if (keepAllActions) actions else actions.filter { actionItem ->
            !visibleActions.contains(actionItem)
        }
        this.actions.addAll(actionsToAdd)
        if (actionsPopupPresenter != null) {
            actionsPopupPresenter!!.onButtonsChanged(ActionGroup.ActionGroupImpl(primaryAction, this.actions))
        }
        // If nothing goes to the popup and there is no primary action while the more button holds
        // accessibility focus, focus moves to the companion device view.
        if (this.actions.isEmpty() && primaryAction == null) {
            val isAccessibilityFocused = AppUtilsKt.anyAccessibilityFocused(moreActionsButtonView)
            if (actionMenuListener != null) {
                val companionView: MiniCompanionDeviceView = (actionMenuListener as CompanionMenuButtonListener).companionDeviceView
                if (isAccessibilityFocused) {
                    companionView.focusForAccessibility()
                }
            }
        }
        // Recorded before requestLayout so the size change that follows does not start the same
        // rebuild again.
        lastLayoutWidth = parentWidth
        requestLayout()
    }

    /**
     * The model is stored after the rebuild, so onSizeChanged replays exactly what was last shown;
     * a null group clears both the row and the stored model.
     */
    override fun onButtonsChanged(actions: ActionGroup?) {
        if (actions != null) {
            updateButtons(actions.secondaryActions, actions.primaryAction)
            currentModel = actions
        } else {
            updateButtons(null, null)
            currentModel = null
        }
    }

    fun dismissOverflowMenu() {
        if (actionsPopupPresenter != null) {
            actionsPopupPresenter!!.popupController.dismiss()
        }
    }

    fun ensureMoreButtonAdded() {
        // addView on a view that already has a parent throws, so the more button is added only
        // when it is not yet a child.
        if (indexOfChild(moreActionsButtonView) == -1) {
            addView(moreActionsButtonView)
        }
    }

    override fun update() {
        dismissOverflowMenu()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissOverflowMenu()
        // Replaces the presenter that init anchored to the more button with one created for this
        // view.
        actionsPopupPresenter = ActionsPopupPresenter(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissOverflowMenu()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only an AT_MOST spec updates parentWidth; EXACTLY and UNSPECIFIED passes keep the
        // previous value.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds only once a width is known and it differs from the last layout, which keeps
        // requestLayout from looping through updateButtons.
        if (parentWidth > 0 && lastLayoutWidth != parentWidth) {
            updateButtons(currentModel?.secondaryActions, currentModel?.primaryAction)
        }
    }

    enum class DisplayMode {
        ALL, UNIQUE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * This block sits after all property initializers, so the attribute values it reads replace
     * their defaults. Attribute indexes are: 0 display mode (1 means UNIQUE), 1 style, 2 maximum
     * count, 3 button type and 4 keepAllActions.
     */
    init {
        var style = 0
        var moreActionStyle = 0
        orientation = HORIZONTAL
        withStyledAttributes(attrs, StyleableAttrs.ActionButtonsView) {
            val buttonType = getInt(3, 0)
            style = getInt(1, 0)
            maxVisibleCount = getInt(2, Int.MAX_VALUE)
            keepAllActions = getBoolean(4, true)
            // Button type 1 selects more-action style 5, which uses the secondary more layout; any
            // other value selects style 6 and the quiet layout.
            moreActionStyle = when (buttonType) {
                1 -> 5
                else -> 6
            }
            val mode = getInt(0, 0)
            displayMode = if (mode == 1) DisplayMode.UNIQUE else DisplayMode.ALL
        }
        builder = ActionButtonsBuilder(context, this)
        viewFactory = ToneColors(style, moreActionStyle)
        val views = when (moreActionStyle) {
            5 -> R.layout.item_secondary_more_action
            else -> R.layout.item_quiet_more_action
        }
        moreActionsButtonView = LayoutInflater.from(context).inflate(views, this, false)
        // The content description comes from the resolved StringCatalog, because the button itself
        // shows no text.
        moreActionsButtonView.contentDescription =
            DependencyResolver.get(StringCatalog::class.java).getAccessibilityStrings().getMoreOptionsLabel()
        moreActionsButtonView.accessibilityDelegate = DisabledAccessibilityDelegate()
        moreActionsButtonView.setOnClickListener(ActionButtonsClickListener(this))
        actionsPopupPresenter = ActionsPopupPresenter(moreActionsButtonView)
    }
}
