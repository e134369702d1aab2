/*
 * Text view that trims its text to the max line count at a word boundary and appends a tappable
 * show-more suffix. Text set from outside is recorded untrimmed in fullText and flags a rebuild.
 * The rebuild runs at the next onDraw and measures each candidate with a StaticLayout that mirrors
 * the view's width, paint and line spacing. The settingText flag stops the view's own replacement
 * text from overwriting fullText. The static accessors let MoreClickableSpan read the full text
 * and the click runnable and mark the view expanded, which skips trimming.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;

import unnamed.MoreClickableSpan;

public class EllipsizingTextView extends TextView {

    private final String ellipsisSuffix;

    private boolean needsEllipsize;
    private boolean ellipsized;
    private boolean settingText;
    private String fullText;
    /**
     * -1 means there is no line limit, so no trimming happens.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private Runnable moreClickRunnable;
    private boolean expanded = false;

    // Accessors used by the "more" span.
    public static boolean markExpanded(EllipsizingTextView view) {
        view.expanded = true;
        return true;
    }

    public static String getFullText(EllipsizingTextView view) {
        return view.fullText;
    }

    public static Runnable getMoreClickRunnable(EllipsizingTextView view) {
        return view.moreClickRunnable;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ellipsisSuffix = " " + context.getString(R.string.details_show_more);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ellipsisSuffix = " " + context.getString(R.string.details_show_more);
    }

    public EllipsizingTextView(Context context) {
        super(context);
        ellipsisSuffix = " " + context.getString(R.string.details_show_more);
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    /**
     * setText(CharSequence) routes through this overload, so the view's own calls in onDraw also
     * clear expanded.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        expanded = false;
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Stored so that getMaxLines reports exactly what was last set; a new limit forces a
        // rebuild.
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        needsEllipsize = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsizing is done in onDraw; requested modes are ignored.
    }

    public void setMoreRunnableClickRunnable(Runnable moreClickRunnable) {
        this.moreClickRunnable = moreClickRunnable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsize) {
            // Built-in ellipsizing is switched off, so only the suffix-based trimming shortens the
            // text.
            super.setEllipsize(null);

            int maxLines = getMaxLines();
            String workingText = fullText;
            boolean ellipsized = false;
            if (maxLines != -1 && !expanded) {
                Layout layout = buildLayout(workingText);
                if (layout.getLineCount() > maxLines) {
                    // Example: with maxLines 2 and a four-line layout, the text is cut at the end
                    // of line index 1. Whole trailing words are then dropped until the text plus
                    // the suffix fits in two lines; if no space is left, the suffix is appended
                    // anyway.
                    workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                    while (buildLayout(workingText + ellipsisSuffix).getLineCount() > maxLines) {
                        int lastSpace = workingText.lastIndexOf(' ');
                        if (lastSpace == -1) {
                            break;
                        }
                        workingText = workingText.substring(0, lastSpace);
                    }
                    workingText = workingText + ellipsisSuffix;
                    ellipsized = true;
                }
            }
            CharSequence currentText = getText();
            // Setting the same text again is skipped, because every setText requests another
            // layout and draw.
            if (!StringUtil.isEquals(workingText, currentText != null ? currentText.toString() : "")) {
                settingText = true;
                try {
                    if (ellipsized) {
                        MoreClickableSpan clickableSpan = new MoreClickableSpan(this);
                        SpannableString span = new SpannableString(workingText);
                        // The span covers exactly the suffix, the leading space plus the show-more
                        // label, so only that part responds to taps; LinkMovementMethod is what
                        // routes taps to the span.
                        span.setSpan(clickableSpan, workingText.length() - ellipsisSuffix.length(),
                                workingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(span);
                        // 0xffffffff is opaque white in ARGB.
                        setLinkTextColor(0xffffffff);
                        setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        setText(workingText);
                    }
                } finally {
                    settingText = false;
                }
            }

            needsEllipsize = false;
            if (ellipsized != this.ellipsized) {
                this.ellipsized = ellipsized;
            }
        }
        super.onDraw(canvas);
    }

    private Layout buildLayout(String text) {
        TextPaint paint = getPaint();
        // The width excludes horizontal padding so that it matches the area the text is drawn in.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineSpacingExtra, false);
    }
}
