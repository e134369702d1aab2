@file:JvmName("ViewFragmentKt")
@file:JvmMultifileClass

package app.fragment

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.net.Uri
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util.commitOrDefer
import app.util.getColorCompat
import app.util.getColorStateListCompat
import app.util.getThemeColor

// Further members of the ViewFragmentKt facade (see ViewFragmentKt.kt): the names and argument
// shapes that callers use beside the ones defined there. A mask argument carries the bits of the
// parameters whose default the caller asked for (bit n for parameter n after the receiver).

fun commitOrDefer(transaction: FragmentTransaction, fragmentManager: FragmentManager, useDefaultIfStateSaved: Boolean) =
    transaction.commitOrDefer(fragmentManager, useDefaultIfStateSaved)

fun Thread.isMainThread(): Boolean = this === Looper.getMainLooper().thread

fun View.markImportantForAccessibility() = AppUtilsKt.markImportantForAccessibility(this)

fun View.markNotImportantForAccessibility() = AppUtilsKt.markNotImportantForAccessibility(this)

fun View.markNoHideDescendants() = AppUtilsKt.markNoHideDescendants(this)

fun View.focusFirstAccessible() = AppUtilsKt.focusFirstAccessible(this)

fun View.post() = AppUtilsKt.post(this)

fun View.getColorStateList(colorId: Int): ColorStateList? = context.getColorStateListCompat(colorId)

/** The colour a theme attribute resolves to. */
fun View.getPixelOffset(attrId: Int): Int = context.getThemeColor(attrId)

/** The colour of a colour resource. */
fun View.getPixelSize(colorId: Int): Int = context.getColorCompat(colorId)

fun View.getColor(colorId: Int): Int = context.getColorCompat(colorId)

fun View.getViewWidthWithMargins(): Int = widthWithMargins

fun View.pxToDp(px: Int): Int = toDp(px)

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean?) = setVisibleOrGone(visible == true)

fun ViewGroup.inflateView(layoutId: Int, attachToRoot: Boolean = false): View =
    AppUtilsKt.inflateView(this, layoutId, attachToRoot)

fun ViewGroup.inflateView(layoutId: Int, attachToRoot: Boolean, mask: Int): View =
    AppUtilsKt.inflateView(this, layoutId, attachToRoot, mask)

/** Reads the styled attributes of the view into block and recycles them. */
fun View.withStyledAttributes(
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.() -> Unit
) {
    val typedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    try {
        typedArray.block()
    } finally {
        typedArray.recycle()
    }
}

fun View.withStyledAttributes(
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int,
    defStyleRes: Int,
    block: TypedArray.() -> Unit,
    mask: Int
) = withStyledAttributes(set, attrs, if (mask and 4 != 0) 0 else defStyleAttr, if (mask and 8 != 0) 0 else defStyleRes, block)

fun View.withStyledAttributesDefaults(
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int,
    defStyleRes: Int,
    block: TypedArray.() -> Unit,
    mask: Int
) = withStyledAttributes(set, attrs, defStyleAttr, defStyleRes, block, mask)

fun Uri.Builder.appendNonEmptyQueryParam(key: String, value: String?): Uri.Builder =
    appendQueryParameterIfNotEmpty(key, value)

fun FragmentManager.replaceFragmentWithTagOptional(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    addToBackStack: Boolean,
    mask: Int
) = replaceFragmentWithTag(containerId, fragment, if (mask and 4 != 0) null else tag, mask and 8 != 0 || addToBackStack)

fun FragmentManager.`replaceFragmentWithTagOptional$default`(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    addToBackStack: Boolean,
    mask: Int
) = replaceFragmentWithTagOptional(containerId, fragment, tag, addToBackStack, mask)

fun FragmentManager.replaceFragmentByTag(containerId: Int, fragment: Fragment, tag: String?) =
    replaceFragmentWithTag(containerId, fragment, tag)

fun FragmentManager.replaceFragmentBackStackDefault(containerId: Int, fragment: Fragment, backStackName: String?) =
    replaceFragmentBackStack(containerId, fragment, backStackName)

fun FragmentManager.replaceFragmentWithAnimBackStack(containerId: Int, fragment: Fragment, backStackName: String?) =
    replaceFragmentAnimatedBackStack(containerId, fragment, backStackName)

fun FragmentManager.addFragmentBackStackDefault(containerId: Int, fragment: Fragment, backStackName: String?) =
    replaceFragmentWithBackStack(containerId, fragment, null, backStackName)

fun FragmentManager.replaceFragmentWithBackStack(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    backStackName: String?,
    addToBackStack: Boolean,
    mask: Int
) = replaceFragmentWithBackStack(containerId, fragment, tag, backStackName, mask and 16 != 0 || addToBackStack)

fun FragmentManager.replaceFragmentWithAnimations(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    backStackName: String?,
    addToBackStack: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int,
    mask: Int
) {
    if (mask and (32 or 64 or 128 or 256) != 0) {
        // Any animation left to its default takes the defaults of the full call.
        replaceFragmentWithAnimations(containerId, fragment, tag, backStackName, mask and 16 != 0 || addToBackStack)
    } else {
        replaceFragmentWithAnimations(
            containerId, fragment, tag, backStackName, mask and 16 != 0 || addToBackStack,
            enterAnim, exitAnim, popEnterAnim, popExitAnim
        )
    }
}
