/*
 * Truncates a TextView's text to its maxLines, ending it with "... " plus a read-more label. The
 * label is covered by a ReadMoreSpan that holds the full text. setText runs the truncation at once
 * when the view is already laid out; otherwise it runs once after the next layout change. The
 * expanded flag disables truncation and survives state saving through ExpandedState. The label
 * comes from styled attribute 0.
 */
package com.ralrevex.orionandroid.uicomponents.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.accessibility3.DisabledAccessibilityDelegate
import app.errors.text.StyleableAttrs
import app.fragment.withStyledAttributes
import app.ui.readmore.ReadMoreSpan

@Suppress("DEPRECATION")
class ReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * While true, applyReadMore leaves the text untouched.
     */
    var expanded = false
    var readMoreLabel: String = ""

    private fun applyReadMore(textView: ReadMoreTextView) {
        // Text that already fits within maxLines needs no change.
        if (textView.lineCount <= textView.maxLines || textView.expanded) return

        val lineStartIndex = textView.layout.getLineStart(0)
        val target = textView.layout.getLineEnd(textView.maxLines - 1)
        val fullString = textView.text.toString()
        var text = fullString.substring(lineStartIndex, target)

        // The visible part's single-line width is the budget. The loop drops the last character,
        // trims whitespace and re-measures until text plus suffix fits. For example, with a 500 px
        // budget and an 80 px suffix, characters are removed until the combined width is at most
        // 500.
        val maxWidth = measureTextWidth(text, textView.textSize)
        val suffix = DOTS + readMoreLabel

        var textWidth = measureTextWidth(text + suffix, textView.textSize)

        while (textWidth > maxWidth && text.isNotEmpty()) {
            text = text.substring(0, text.length - 1)

            // trim whitespace at both ends
            text = text.trim()

            textWidth = measureTextWidth(text + suffix, textView.textSize)
        }

        text += suffix

        // This assignment goes through the overridden setText again, so applyReadMore may run
        // again on the shortened text.
        textView.text = text

        val spannable = SpannableString(text)
        val span = ReadMoreSpan(textView, fullString)
        // The span covers only the label at the end, not the dots.
        spannable.setSpan(span, text.length - readMoreLabel.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setText(spannable, BufferType.SPANNABLE)
        textView.contentDescription = fullString
        // LinkMovementMethod delivers taps on the text to the span. The content description keeps
        // the untruncated text.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses a new Paint that copies only the text size, not the view's typeface, and measures the
     * glyph bounds.
     */
    private fun measureTextWidth(str: String, textSize: Float): Int {
        val bounds = Rect()
        val mTextPaint = Paint()
        mTextPaint.textSize = textSize
        mTextPaint.getTextBounds(str, 0, str.length, bounds)
        return Math.ceil(bounds.width().toDouble()).toInt()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Before layout, lineCount and layout aren't usable yet. The listener removes itself
        // first, so each registration triggers applyReadMore only once.
        if (isLaidOut && !isLayoutRequested) {
            applyReadMore(this)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    applyReadMore(this@ReadMoreTextView)
                }
            })
        }
    }

    init {
        withStyledAttributes(attrs, StyleableAttrs.ReadMoreTextView) {
            // A missing label falls back to "", which leaves the suffix as just the dots.
            readMoreLabel = getString(0)
                    ?: ""
        }
        accessibilityDelegate = DisabledAccessibilityDelegate()
    }

    /**
     * Only an ExpandedState is handled; any other parcelable is ignored entirely.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is ExpandedState) {
            super.onRestoreInstanceState(parcelable.superState)
            expanded = parcelable.expanded
            if (expanded) {
                // An unlimited maxLines keeps the text fully shown after restore.
                maxLines = Integer.MAX_VALUE
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return ExpandedState(super.onSaveInstanceState(), expanded)
    }

    internal class ExpandedState(@JvmField val savedSuperState: Parcelable?, @JvmField val expanded: Boolean) : BaseSavedState(savedSuperState) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the superstate and then the flag as 1 or 0. createFromParcel reads them back in
         * the same order, so the two must stay in step.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(savedSuperState, flags)
            out.writeInt(if (expanded) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpandedState> = object : Parcelable.Creator<ExpandedState> {
                override fun createFromParcel(source: Parcel): ExpandedState {
                    return ExpandedState(source.readParcelable(ExpandedState::class.java.classLoader), source.readInt() != 0)
                }

                override fun newArray(size: Int): Array<ExpandedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * The trailing space separates the dots from the label.
         */
        private const val DOTS = "... "
    }
}
