/*
 * Collects extension helpers for fragment transactions, view visibility, geometry, theme lookups
 * and accessibility. Each fragment helper builds one FragmentTransaction on the receiving manager,
 * may set custom animations and a back stack entry, and passes it to commitOrDefer with an
 * addToBackStack flag. Several helpers are thin wrappers that fill in defaults and call another
 * helper here. The view setters write a property only when its value differs, which avoids
 * redundant writes on repeated calls. The JvmName and JvmMultifileClass annotations expose these
 * functions to Java through a ViewFragmentKt facade class.
 */
@file:JvmName("ViewFragmentKt")
@file:JvmMultifileClass

package app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.TypedArray
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.accessibility3.AccessibilityToggle
import app.util.commitOrDefer
import app.util.getColorCompat
import app.util.getColorStateListCompat
import app.util.getLocationOnScreen as getLocationOnScreenPoint
import app.util.getThemeColor
import app.util.isNotNullOrEmpty
import app.util.toPointF
import kotlin.math.roundToInt
import ui.animation.ScaleFactor

/**
 * Adds the fragment over the container's current content instead of replacing it, and records a
 * back stack entry named backStackName.
 */
fun FragmentManager.replaceFragmentWithAnimations(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    backStackName: String?,
    addToBackStack: Boolean = true,
    enterAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_in_right,
    exitAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_out_left,
    popEnterAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_in_left,
    popExitAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_out_right
) {
    val transaction = beginTransaction()
    // Custom animations apply only to operations added after this call, so it must come before
    // add.
    transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
    transaction.add(containerId, fragment)
    transaction.addToBackStack(backStackName)
    transaction.commitOrDefer(this, addToBackStack)
}

/**
 * Works like replaceFragmentWithAnimations but sets no custom animations.
 */
fun FragmentManager.replaceFragmentWithBackStack(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    backStackName: String?,
    addToBackStack: Boolean = true
) {
    val transaction = beginTransaction()
    transaction.add(containerId, fragment)
    transaction.addToBackStack(backStackName)
    transaction.commitOrDefer(this, addToBackStack)
}

/**
 * The sign of direction follows the View API: negative checks up or left, positive checks down or
 * right. The result is true if either axis can scroll that way.
 */
fun View.canScrollInDirection(direction: Int) =
    canScrollVertically(direction) || canScrollHorizontally(direction)

/**
 * Keeps only the top layer reachable by accessibility services, in two passes: first over the
 * manager's fragments, then over the children of the activity's content view.
 */
fun FragmentManager.updateAccessibility(activity: Activity) {
    fragments.takeIf { it.isNotNullOrEmpty() }?.let { list ->
        // Only the topmost fragment that has a view stays accessible
        val lastWithView = runCatching { list.last { fragment -> fragment.view != null } }.getOrNull()
        // last throws when no fragment has a view, and runCatching turns that into null, so every
        // AccessibilityToggle fragment is then disabled. Fragments that don't implement
        // AccessibilityToggle are skipped.
        list.forEach {
            if (it == lastWithView) {
                (it as? AccessibilityToggle)?.enableAccessibility()
            } else {
                (it as? AccessibilityToggle)?.disableAccessibility()
            }
        }
    }

    val contentView = activity.window?.decorView?.findViewById<View>(android.R.id.content) as? ViewGroup
    contentView?.let {
        // The last index is treated as the topmost child. With 3 children, index 2 gets
        // markImportantForAccessibility, and indices 0 and 1 get markNoHideDescendants.
        for (i in 0 until it.childCount) {
            if (i == it.childCount - 1) {
                it.getChildAt(i).markImportantForAccessibility()
            } else {
                it.getChildAt(i).markNoHideDescendants()
            }
        }
    }
}

fun View.getColorCompat(@ColorRes colorId: Int) = context.getColorCompat(colorId)

fun View.getThemeColor(@AttrRes attrId: Int) = context.getThemeColor(attrId)

fun View.getColorStateListCompat(@ColorRes colorId: Int) = context.getColorStateListCompat(colorId)

/**
 * Loads through AppCompatResources, and returns null if the drawable can't be loaded.
 */
fun View.getDrawableCompat(@DrawableRes drawableId: Int): Drawable? = AppCompatResources.getDrawable(context, drawableId)

/**
 * Returns the name of the most recent back stack entry. It is null both when the stack is empty
 * and when that entry was added with a null name.
 */
val FragmentManager.topFragmentName: String?
    get() = if (backStackEntryCount > 0) getBackStackEntryAt(backStackEntryCount - 1).name else null

val View.widthWithMargins: Int
    get() = with (layoutParams as ViewGroup.MarginLayoutParams) {
        measuredWidth + leftMargin + rightMargin
    }

/**
 * The same builder is returned either way, so a chain can skip null or empty values without
 * breaking.
 */
fun Uri.Builder.appendQueryParameterIfNotEmpty(key: String, value: String?): Uri.Builder {
    if (!value.isNullOrEmpty()) {
        appendQueryParameter(key, value)
    }
    return this
}

@SuppressLint("NewApi")
inline fun <T : View> T.doOnLaidOut(crossinline f: (view: T) -> Unit) {
    // The listener removes itself only once the view has a positive measured width and height. So
    // f runs once, on the first layout that gives the view a real size, and zero-size layouts
    // leave the listener registered.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (viewTreeObserver.isAlive && this@doOnLaidOut.measuredHeight > 0 && this@doOnLaidOut.measuredWidth > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f(this@doOnLaidOut)
            }
        }
    })
}

@SuppressLint("NewApi")
inline fun <T : View> T.doOnPreDraw(crossinline func: (view: T) -> Boolean) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener is removed before func runs, so func is called at most once, and its
            // Boolean becomes onPreDraw's result; false cancels that draw pass. If the observer is
            // no longer alive, the draw is cancelled and the listener stays.
            return if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(this)
                func(this@doOnPreDraw)
            } else {
                false
            }
        }
    })
}

//view extension
fun View.setVisibleOrGone(isVisible: Boolean) {
    // Writes visibility only on change. For example, an INVISIBLE view given false becomes GONE.
    if (isVisible && visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    } else if (!isVisible && visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun visibilityOf(isVisible: Boolean): Int = if (isVisible) View.VISIBLE else View.GONE

fun View.setGone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.setInvisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.setVisibilityIfChanged(newVisibility: Int) {
    if (visibility != newVisibility) {
        visibility = newVisibility
    }
}

fun View.setVisible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * INVISIBLE and GONE both count as not visible; the parent's visibility is not considered.
 */
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * Uses exact float equality, so only an identical value skips the write.
 */
fun setAlphaIfChanged(alpha: Float, vararg views: View) {
    views.forEach { view ->
        if (view.alpha != alpha) {
            view.alpha = alpha
        }
    }
}

fun <T : View> T.runOnMainThread(block: () -> Unit) {
    // On any other thread, the block is posted to this view's message queue and runs later.
    // Callers must not assume it has run when this returns.
    if (Thread.currentThread().isMainThread()) {
        block()
    } else {
        post { block() }
    }
}

/**
 * Gives the ratio of the rect's size to the view's size on each axis. For example, a 200x100 rect
 * over a 400x400 view gives 0.5 and 0.25. A view with width or height 0 yields infinity or NaN,
 * not an exception.
 */
fun View.calculateScale(rectF: RectF): ScaleFactor {
    return ScaleFactor(rectF.width() / width.toFloat(), rectF.height() / height.toFloat())
}

/**
 * With includeLocation, the rect is in screen coordinates: a 100x50 view at screen (10, 20) gives
 * (10, 20, 110, 70). Otherwise it is the view's bounds in its parent's coordinates.
 */
fun View.getViewRect(includeLocation: Boolean): RectF =
    if (includeLocation) {
        val absCoordinates = getLocationOnScreenPoint().toPointF()
        RectF(absCoordinates.x, absCoordinates.y, absCoordinates.x + width, absCoordinates.y + height)
    } else {
        RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

fun View.resolveThemeAttribute(attrId: Int): Int {
    val tv = TypedValue()
    // resolveRefs is true, so references are followed to the final value. The raw data is
    // returned, and the caller must interpret it by type. If nothing resolves, the fresh
    // TypedValue's data of 0 comes back.
    context.theme.resolveAttribute(attrId, tv, true)
    return tv.data
}

fun View.setEnabledState(enabled: Boolean) {
    if (enabled) {
        if (!isEnabled) {
            isEnabled = true
        }
    } else {
        if (isEnabled) {
            isEnabled = false
        }
    }
}

fun View.getParamFromAttrSet(
    attrs: AttributeSet? = null,
    styleArray: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.() -> Unit
) {
    val array = context.obtainStyledAttributes(attrs, styleArray, defStyleAttr, defStyleRes)
    // block must read every value it needs inside the lambda, because the TypedArray is recycled
    // right after and must not be kept.
    array.block()
    array.recycle()
}

fun View.toDp(px: Int): Int {
    val density = context.resources.displayMetrics.density
    // Rounds to the nearest integer. For example, 45 px at density 2.0 is 22.5, which becomes 23;
    // at density 3.0 it is exactly 15.
    return (px / density).roundToInt()
}

//fragment extension

inline fun <reified T : Fragment> T.replaceChildFragment(containerId: Int, fragment: Fragment) {
    // Nothing is committed unless the fragment is added, because childFragmentManager needs a
    // host.
    if (isAdded) {
        childFragmentManager.replaceFragmentWithTag(containerId, fragment)
    }
}

/**
 * Performs a replace, not an add, so fragments already in the container are removed.
 */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment) {
    replaceFragmentWithTag(containerId, fragment)
}

fun FragmentManager.addFragmentWithTag(containerId: Int, fragment: Fragment, tag: String?) {
    replaceFragmentWithTag(containerId, fragment, tag)
}

/**
 * The transaction itself records no back stack entry; addToBackStack only goes to commitOrDefer,
 * whose result is returned.
 */
fun FragmentManager.replaceFragmentWithTag(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = true
) =
    beginTransaction().replace(containerId, fragment, tag).let { it.commitOrDefer(this, addToBackStack) }

fun FragmentManager.replaceFragment(containerId: Int, fragment: Fragment, tag: String?) {
    replaceFragmentFull(containerId, fragment, tag = tag)
}

/**
 * Like replaceFragmentWithTag, but also records a back stack entry named backStackName, so popping
 * it restores the previous content.
 */
fun FragmentManager.replaceFragmentFull(
    containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    backStackName: String? = null,
    addToBackStack: Boolean = true
) =
    beginTransaction().replace(containerId, fragment, tag)
        .addToBackStack(backStackName).let { it.commitOrDefer(this, addToBackStack) }

fun FragmentManager.replaceFragmentFullAnimated(
    containerId: Int,
    fragment: Fragment,
    backStackName: String? = null,
    tag: String? = null,
    addToBackStack: Boolean = true,
    enterAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_in_right,
    exitAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_out_left,
    popEnterAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_in_left,
    popExitAnim: Int = com.ralrevex.orionandroid.R.anim.anim_slide_out_right
) =
    beginTransaction()
        .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        .addToBackStack(backStackName).replace(containerId, fragment, tag)
        .let { it.commitOrDefer(this, addToBackStack) }

/**
 * The dialog animations play when it is shown and when it is replaced. Its pop animations are 0,
 * so popping the unnamed entry removes it with no animation.
 */
fun FragmentManager.showDialog(containerId: Int, dialog: Fragment, tag: String?) {
    beginTransaction()
        .setCustomAnimations(com.ralrevex.orionandroid.R.anim.anim_dialog_in, com.ralrevex.orionandroid.R.anim.anim_dialog_out, 0, 0)
        .replace(containerId, dialog, tag)
        .addToBackStack(null)
        .let { it.commitOrDefer(this, true) }
}

/**
 * Adds instead of replacing and records no back stack entry, so earlier fragments stay underneath.
 */
fun FragmentManager.replaceFragment(containerId: Int, fragment: Fragment) {
    val transaction: FragmentTransaction = beginTransaction()
    transaction.add(containerId, fragment)
    transaction.commitOrDefer(this, true)
}

fun FragmentManager.replaceFragmentAnimatedBackStack(
    containerId: Int,
    fragment: Fragment,
    backStackName: String? = null
) {
    // Uses the default slide animations and passes no tag.
    replaceFragmentWithAnimations(containerId, fragment, null, backStackName)
}

fun FragmentManager.replaceFragmentBackStack(
    containerId: Int,
    fragment: Fragment,
    backStackName: String? = null
) {
    // Adds with a back stack entry and no animations.
    replaceFragmentWithBackStack(containerId, fragment, null, backStackName)
}
