package com.ralrevex.horizon.ui.base.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.ralrevex.horizon.ui.R

/**
 * Style ImageButton for secondary control buttons
 */
class SecondaryIconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = R.attr.SecondaryIconButtonAttr) : AppCompatImageButton(context, attrs, defStyleAttr)
