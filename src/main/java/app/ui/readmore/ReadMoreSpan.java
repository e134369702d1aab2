/*
 * Clickable "read more" span. A tap swaps its ReadMoreTextView to the full text with no line limit
 * and marks it expanded, animating the change through the parent container when the parent is a
 * ViewGroup. The span is drawn without an underline, in the theme's interaction color.
 */
package app.ui.readmore;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.ReadMoreTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMoreSpan extends ClickableSpan {
    public final ReadMoreTextView textView;
    public final String fullText;

    public ReadMoreSpan(ReadMoreTextView textView, String fullText) {
        this.textView = textView;
        this.fullText = fullText;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewParent parent = textView.getParent();
        ViewGroup container = null;
        if (parent instanceof ViewGroup) {
            container = (ViewGroup) parent;
        }
        if (container != null) {
            Transition transition = new AutoTransition();
            // Must run before the text and line changes below, so the transition captures the
            // collapsed layout and animates to the expanded one.
            TransitionManager.beginDelayedTransition(container, transition);
        }
        ReadMoreTextView castedView = textView;
        castedView.setText(fullText);
        castedView.setMaxLines(Integer.MAX_VALUE);
        castedView.setExpanded(true);
        castedView.postInvalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        TextView castedView = textView;
        // Turns off ClickableSpan's default underline; the color comes from the colorInteraction
        // attribute of the view's theme.
        ds.setUnderlineText(false);
        Context context = castedView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ds.setColor(CommonExtensionsKt.getThemeColor(context, R.attr.colorInteraction));
    }
}
