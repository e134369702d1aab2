package com.ralrevex.m4w.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows two texts one after the other, each set on its own (a search row's channel name and the
 * video's duration).
 */
public class ConcatTextView extends TextView {
    private CharSequence text1 = "";
    private CharSequence text2 = "";

    public ConcatTextView(Context context) {
        super(context);
    }

    public ConcatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConcatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText1(CharSequence text) {
        text1 = text == null ? "" : text;
        setText(text1.toString() + text2);
    }

    public void setText2(CharSequence text) {
        text2 = text == null ? "" : text;
        setText(text1.toString() + text2);
    }
}
