/*
 * Builds a two-option horizontal toggle from an inflated layout of left and right radio buttons.
 * It reads their labels, plus a prefix, suffix and separator, from styled attributes and composes
 * a spoken description of the current choice. The constructor checks the left button first, then
 * fills the text fields inside the attribute callback. When an accessibility manager is present
 * and enabled, the group itself becomes the control that receives clicks. Callers register change
 * callbacks through setOnCheckedListener.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import static java.util.Optional.ofNullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.accessibility3.DisabledAccessibilityDelegate;
import app.util.CommonExtensionsKt;
import app.errors.text.StyleableAttrs;
import app.ui.widgets.ToggleCheckListener;
import app.ui.widgets.ToggleClickListener;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.R;

import kotlin.Unit;

public final class ToggleView extends RadioGroup {

    public static final int UNSET_VALUE = 0;

    public String separator = "";

    public String prefix = "";

    public String rightText = "";
    public String leftText = "";

    public String suffix = "";

    public interface CheckedListener {
    }

    public ToggleView(final Context context) {
        this(context, null);
    }

    public ToggleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this group, so leftButton and rightButton can be found by id
        // immediately afterwards.
        AppUtilsKt.inflateView(this, R.layout.view_toggle, true);
        setOrientation(RadioGroup.HORIZONTAL);
        ((AppCompatRadioButton) findViewById(R.id.leftButton)).setChecked(true);
        //noinspection ConstantConditions
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.attrsGroupG, 0, 0, array -> {
            // Attribute indices map as 0 left, 1 right, 2 prefix, 3 separator, 4 suffix. A missing
            // string becomes empty, so the fields and the join below never see null.
            leftText = ofNullable(array.getString(0)).orElse("");
            rightText = ofNullable(array.getString(1)).orElse("");
            prefix = ofNullable(array.getString(2)).orElse("");
            suffix = ofNullable(array.getString(4)).orElse("");
            separator = ofNullable(array.getString(3)).orElse("");
            //noinspection ConstantConditions
            ((AppCompatRadioButton)findViewById(R.id.leftButton)).setText(leftText);
            //noinspection ConstantConditions
            ((AppCompatRadioButton)findViewById(R.id.rightButton)).setText(rightText);
            // Passes false because the left button was just checked, so the left text is the one
            // placed between prefix and suffix.
            final String contentDescription = buildContentDescription(false);
            final AccessibilityManager manager = AppUtilsKt.getAccessibilityManager(getContext());
            if (manager != null && manager.isEnabled()) {
                // The buttons stop taking clicks individually, and a ToggleClickListener bound to
                // this view receives clicks on the whole group, which carries the composed
                // description.
                setAccessibilityDelegate(new DisabledAccessibilityDelegate());
                setContentDescription(contentDescription);
                ((AppCompatRadioButton) findViewById(R.id.leftButton)).setClickable(false);
                ((AppCompatRadioButton) findViewById(R.id.rightButton)).setClickable(false);
                setOnClickListener(new ToggleClickListener(ToggleView.this));
            }
            return Unit.INSTANCE;
        }, 12);
    }

    /**
     * Puts the checked option's text after the prefix and before the suffix, followed by the
     * separator and the other option. For example, prefix "Mode", left "Day", right "Night",
     * suffix "on", separator "not" and isRightChecked false pass Mode, Day, on, not, Night to
     * joinWords in that order.
     */
    public final String buildContentDescription(final boolean isRightChecked) {
        final String boldText;
        final String nonBoldText;
        if (isRightChecked) {
            boldText = rightText;
            nonBoldText = leftText;
        } else {
            boldText = leftText;
            nonBoldText = rightText;
        }
        return CommonExtensionsKt.joinWords(prefix, boldText, suffix, separator, nonBoldText);
    }

    public final void setOnCheckedListener(final CheckedListener listener) {
        // Wraps the listener together with this view in a ToggleCheckListener, which becomes
        // RadioGroup's checked-change listener.
        setOnCheckedChangeListener(new ToggleCheckListener(listener, ToggleView.this));
    }

}
