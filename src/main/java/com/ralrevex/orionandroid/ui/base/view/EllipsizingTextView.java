/*
 * Keeps the caller's full text aside and, at the next draw after the text or max lines change,
 * replaces the shown text with a truncated copy. That copy ends in a clickable "more" suffix and
 * is measured with StaticLayout at the view's inner width. showText lifts the line limit, restores
 * the full text and runs an optional callback. An isUpdating flag separates text set by the
 * truncation step from text set by callers.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.FlowRunnable;
import com.ralrevex.orionandroid.R;

/**
 * A multi-line TextView that truncates its text to the max lines and appends a clickable "more" suffix which
 * shows the full text.
 */
public class EllipsizingTextView extends TextView {
	/**
	 * Localized "more" string with a leading space; its length also fixes where the click span
	 * starts.
	 */
	private final String ellipsisSuffix;

	private boolean ellipsized;
	/**
	 * Set by text or max-line changes and cleared by ellipsize, so truncation is recomputed lazily
	 * in onDraw.
	 */
	private boolean needsUpdate;
	/**
	 * True while ellipsize sets its own text, so onTextChanged does not overwrite fullText with
	 * the truncated copy.
	 */
	private boolean isUpdating;

	private String fullText;
	/**
	 * Stays -1 until setMaxLines is called, and ellipsize reads -1 as no limit.
	 */
	private int requestedMaxLines = -1;
	/**
	 * Kept so createLayout measures with the same line spacing the view draws with.
	 */
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
	private boolean showingFullText = false;
	private FlowRunnable moreRunnable;

	public EllipsizingTextView(final Context context) {
		super(context);
		ellipsisSuffix = " " + context.getString(R.string.more);
	}

	public EllipsizingTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		ellipsisSuffix = " " + context.getString(R.string.more);
	}

	public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		ellipsisSuffix = " " + context.getString(R.string.more);
	}

	public boolean isEllipsized() {
		return ellipsized;
	}

	@Override
	public void setText(final CharSequence text, final BufferType type) {
		super.setText(text, type);
		showingFullText = false;
	}

	@Override
	public void setMaxLines(final int maxLines) {
		super.setMaxLines(maxLines);
		requestedMaxLines = maxLines;
		needsUpdate = true;
	}

	@Override
	public int getMaxLines() {
		return requestedMaxLines;
	}

	@Override
	public void setEllipsize(final TextUtils.TruncateAt ellipsize) {
		// Ellipsize is disabled in EllipsizingTextView
	}

	@Override
	public void setLineSpacing(final float add, final float mult) {
		lineSpacingExtra = add;
		lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		if (!isUpdating) {
			fullText = text.toString();
			needsUpdate = true;
		}
	}

	public void setMoreRunnableClickRunnable(FlowRunnable moreRunnable) {
		this.moreRunnable = moreRunnable;
	}

	public void minimize(int maxLines) {
		setMaxLines(maxLines);
		ellipsize();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (needsUpdate) {
			super.setEllipsize(null); // Disable TextView's ellipsize
			ellipsize();
		}
		super.onDraw(canvas);
	}

	public void showText() {
		showingFullText = true;
		// No layout can exceed Integer.MAX_VALUE lines, so the next ellipsize leaves the full text
		// untouched.
		setMaxLines(Integer.MAX_VALUE);
		setText(fullText);
		if (moreRunnable != null) {
			moreRunnable.run();
		}
	}

	private void ellipsize() {
		final int maxLines = getMaxLines();
		String workingText = fullText;
		boolean ellipsized = false;

		// Ellipsized in this method means that the text is truncated and the suffix is appended.
		if (maxLines != -1 && !showingFullText) {
			final Layout layout = createLayout(workingText);
			final int lineCount = layout.getLineCount();

			if (lineCount > maxLines) {

				// Find overflow start index
				final int lastCharShown = layout.getLineEnd(maxLines - 1);

				workingText = workingText.substring(0, lastCharShown).trim();
				while (createLayout(workingText + ellipsisSuffix).getLineCount() > maxLines) {
					int lastSpace = workingText.lastIndexOf(' ');
					// With no space left, the loop stops and keeps the text even if text plus
					// suffix still needs more than maxLines.
					if (lastSpace == -1) {
						break;
					}

					/* Truncate the text even more */
					workingText = workingText.substring(0, lastSpace);
				}

				// Append the clickable suffix
				workingText = workingText + ellipsisSuffix;
				ellipsized = true;
			}
		}

		CharSequence currentText = getText();
		// Text is set only when it differs from what is shown, so identical text is not set again.
		if (!StringUtil.isEquals(workingText, currentText != null ? currentText.toString() : "")) {
			isUpdating = true;
			try {
				if (ellipsized) {
					final EllipsisClickSpan clickSpan = new EllipsisClickSpan(this);
					final SpannableString ssb = new SpannableString(workingText);
					// The span covers exactly the suffix, including its leading space, at the end
					// of the string.
					ssb.setSpan(clickSpan, workingText.length() - ellipsisSuffix.length(), workingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					setText(ssb);
					setLinkTextColor(Color.WHITE);
					setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					setText(workingText);
				}
			} finally {
				isUpdating = false;
			}
		}

		this.needsUpdate = false;

		// Remember the new ellipsized state
		if (ellipsized != this.ellipsized) {
			this.ellipsized = ellipsized;
		}
	}

	private Layout createLayout(final String text) {
		// Width is the view's width minus its horizontal padding, so line breaks follow the area
		// the text is drawn in.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
	}
}
