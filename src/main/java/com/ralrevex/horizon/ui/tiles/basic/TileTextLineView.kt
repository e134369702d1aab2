/*
 * A horizontal text line with optional icons, styled from XML attributes when it is built. The
 * init block reads size, color and line count, inflates the layout, and only then applies them to
 * the text view. The lazy child lookups resolve only after that inflation, and setText,
 * containsText and setIcon act on those children afterwards.
 */
package com.ralrevex.horizon.ui.tiles.basic

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.fragment.getColorCompat
import app.fragment.inflateView
import com.ralrevex.horizon.ui.R
import com.ralrevex.orionandroid.extensions.gone
import com.ralrevex.orionandroid.extensions.visible

class TileTextLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ITileTextLineView {
    private var lineSize: Int = 0
    private var lineColor: Int = 0
    private var textLinesCount = 1
    private val lineTextView: TextView by lazy { findViewById<TextView>(R.id.lineTextView) }
    private val textLineAdultIcon: ImageView by lazy { findViewById<ImageView>(R.id.textLineAdultIcon) }
    private val textLineReplayIcon: ImageView by lazy { findViewById<ImageView>(R.id.textLineReplayIcon) }
    private val textLineOutOfHomeIcon: ImageView by lazy { findViewById<ImageView>(R.id.textLineOutOfHomeIcon) }

    init {
        orientation = HORIZONTAL

        // A lineSize of 0 means the layout's own text size is kept, and recycle sits in finally so
        // the array is freed even if a read throws.
        context.theme?.obtainStyledAttributes(attrs, R.styleable.TileTextLineView, 0, 0)?.apply {
            try {
                lineSize = getDimensionPixelSize(R.styleable.TileTextLineView_lineSize, 0)
                lineColor = getColor(R.styleable.TileTextLineView_lineColor, this@TileTextLineView.getColorCompat(R.color.Moonlight))
                textLinesCount = getInteger(R.styleable.TileTextLineView_textLinesCount, 1)
            } finally {
                recycle()
            }
        }

        // This must run before any lazy view property is touched, since the children do not exist
        // until inflation.
        inflateView(R.layout.view_tile_text_line, true)

        lineTextView.setTextColor(lineColor)

        if (lineSize != 0) {
            lineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lineSize.toFloat())
        }

        // Single-line mode ellipsizes at the end and sets zero extra spacing with multiplier 1, so
        // the line height is the font's own.
        if (textLinesCount == 1) {
            lineTextView.ellipsize = TextUtils.TruncateAt.END
            lineTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics), 1f)
        }

        lineTextView.setLines(textLinesCount)
    }

    override fun setText(lineText: String?) {
        lineTextView.text = lineText
    }

    override fun containsText(): Boolean {
        // Counts characters, so null or empty text gives false, but text of only spaces gives
        // true.
        return lineTextView.length() != 0
    }

    /**
     * Types 1 to 3 each show one icon but never hide the others, and only 0 hides them, so
     * switching from one icon to another needs a call with 0 first. Any other value changes
     * nothing.
     */
    override fun setIcon(lineIconType: Int) {

        when (lineIconType) {
            // hides every icon
            0 -> {
                textLineAdultIcon.gone()
                textLineReplayIcon.gone()
                textLineOutOfHomeIcon.gone()
            }

            // lock icon
            1 -> {
                textLineAdultIcon.setImageResource(R.drawable.ic_inline_icons_lock)
                textLineAdultIcon.visible()
            }

            // replay icon
            2 -> {
                textLineReplayIcon.setImageResource(R.drawable.ic_player_replay_gloom_12dp)
                textLineReplayIcon.visible()
            }

            // out of home icon
            3 -> {
                textLineOutOfHomeIcon.setImageResource(R.drawable.ic_inline_icons_out_of_home)
                textLineOutOfHomeIcon.visible()
            }
        }

    }
}
