package com.ralrevex.horizon.common.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span drawn without underline.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
