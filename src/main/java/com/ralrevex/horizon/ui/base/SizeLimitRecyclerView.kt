/*
 * A RecyclerView that can cap its measured height and refreshes its scroll dividers on every
 * measure. useDefaultLayoutSize starts true only when the config is not large. While it is false,
 * onMeasure swaps the height spec for AT_MOST maxHeight. setAllowableHeight supplies that cap and
 * the minimum height, and the two container flags are passed to setScrollDivider.
 */
package com.ralrevex.horizon.ui.base

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig

class SizeLimitRecyclerView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr), IScrollableSizeLimitView {

    val isLarge = HorizonConfig.getInstance().isLarge
    var maxHeight = -1
    var useDefaultLayoutSize = !isLarge
    var hasTopContainer: Boolean = false
    var hasBottomContainer: Boolean = false

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (useDefaultLayoutSize) {
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
        }
        // Runs after each measure with whether the list can currently scroll vertically, together
        // with the top and bottom container flags.
        setScrollDivider(this, isLarge,
                         canRecyclerViewScrollVertical(this),
                         hasBottomContainer, hasTopContainer)
    }

    fun setUseDefaultLayoutSize() {
        useDefaultLayoutSize = true
    }

    override fun setHasBottomContainer() {
        hasBottomContainer = true
    }

    override fun setHasTopContainer() {
        hasTopContainer = true
    }

    override fun setAllowableHeight(minHeight: Int, maxHeight: Int) {
        this.maxHeight = maxHeight
        minimumHeight = minHeight
    }

}
