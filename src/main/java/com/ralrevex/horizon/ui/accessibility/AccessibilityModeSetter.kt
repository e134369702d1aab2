/*
 * Sets an accessibility importance mode on a view through ViewCompat. When the mode is YES or
 * NO_HIDE_DESCENDANTS and UiUtil.hasKitKat() is false, it walks the view's whole subtree and sets
 * the mode on every view in it; otherwise it sets the mode on the given view only.
 */
package com.ralrevex.horizon.ui.accessibility

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.ralrevex.orionandroid.accessibility.IAccessibilityModeSetter
import com.ralrevex.horizon.common.util.UiUtil

class AccessibilityModeSetter : IAccessibilityModeSetter {

    override fun getAppServiceKey() = "service:IAccessibilityModeSetter_default"

    override fun setImportantForAccessibility(view: View, mode: Int) {
        if ((mode == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        || mode == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES) && !UiUtil.hasKitKat()) {
            val lst: MutableList<View> = ArrayList()
            val result: MutableList<View> = ArrayList()
            result.add(view)
            while (!result.isEmpty()) {
                // Breadth-first walk, because removeAt(0) takes the oldest queued view: a root
                // with children A and B lands in lst as root, A, B, then their children.
                val current = result.removeAt(0)
                lst.add(current)
                if (current is ViewGroup) {
                    val group: ViewGroup = current
                    for (index in 0 until group.childCount) {
                        result.add(group.getChildAt(index))
                    }
                }
            }
            for (current in lst) {
                ViewCompat.setImportantForAccessibility(current, mode)
            }
        } else {
            ViewCompat.setImportantForAccessibility(view, mode)
        }
    }

}
