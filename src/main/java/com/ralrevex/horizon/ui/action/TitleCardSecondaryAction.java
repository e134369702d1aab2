/*
 * Compound view for one secondary title card action, showing an icon with progress plus a text
 * label and resizing itself for three action modes. onCreateView caches pixel sizes and child
 * views and applies the textColor style attribute. changeActionState then uses those cached values
 * to set the root width, padding, icon margins and text, so it must not run before onCreateView.
 * The remaining methods pass icon, progress and color-filter calls straight to IconWithProgress.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.IconWithProgress;
import com.ralrevex.horizon.ui.base.InflateLinearLayout;

public class TitleCardSecondaryAction extends InflateLinearLayout implements IActionStateChanging {

    private AppCompatTextView text;
    private IconWithProgress icon;
    private RelativeLayout root;

    /**
     * Pixel sizes read once in onCreateView and applied by changeActionState and
     * updateIconMargins.
     */
    private int collapsedPadding;
    private int collapsedWidth;
    private int expandedPadding;
    private int drawablePadding;
    private int iconMargin;

    public TitleCardSecondaryAction(final Context context) {
        super(context);
    }

    public TitleCardSecondaryAction(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCardSecondaryAction(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateView(final Context context, final AttributeSet attrs) {
        final Resources resources = getResources();

        collapsedPadding = resources.getDimensionPixelOffset(R.dimen.title_card_action_collapsed_inner_padding);
        expandedPadding  = resources.getDimensionPixelOffset(R.dimen.title_card_action_expanded_inner_padding);
        drawablePadding  = resources.getDimensionPixelOffset(R.dimen.title_card_action_drawable_padding);
        collapsedWidth = (int) getResources().getDimension(R.dimen.title_card_action_button_width_collapsed);
        iconMargin = resources.getDimensionPixelOffset(R.dimen.ad_pop_up_action_margin_between_icon);
        icon = (IconWithProgress) findViewById(R.id.title_card_secondary_action_icon_with_progress);
        text = (AppCompatTextView) findViewById(R.id.title_card_secondary_action_text);
        root = (RelativeLayout) findViewById(R.id.title_card_secondary_root);

        // The typed array must be recycled after use; the finally block does this even if a read
        // throws.
        TintTypedArray array = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.SecondaryAction, 0, 0);
        try {
            // A color state list keeps per-state text colors, so it takes precedence over the
            // single-color read below.
            ColorStateList colorStateList = array.getColorStateList(R.styleable.SecondaryAction_textColor);
            if (colorStateList != null) {
                text.setTextColor(colorStateList);
            }

            // The same attribute is read again as a single color. A result of 0 counts as unset
            // and keeps the color from the step above. Any other value applies only when no color list was found.
            int textColor = array.getColor(R.styleable.SecondaryAction_textColor, 0);
            if (colorStateList == null && textColor != 0) {
                text.setTextColor(textColor);
            }
        } finally {
            array.recycle();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.custom_title_card_secondary_action;
    }

    // action modes: 0 collapsed, 1 expanded, 2 full width
    @Override
    public void changeActionState(final int actionMode, final CharSequence message) {
        // Mode 0 leaves the text unchanged and uses a fixed width; for example, going from mode 1
        // to 0 sets the root width to collapsedWidth, the icon's right margin to 0 and both side
        // paddings to collapsedPadding.
        if(actionMode == 0) {
            root.getLayoutParams().width = collapsedWidth;
            updateIconMargins(actionMode, icon);
            setPadding(collapsedPadding, getPaddingTop(), collapsedPadding, getPaddingBottom());
        } else if(actionMode == 1) {
            root.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            updateIconMargins(actionMode, icon);
            setPadding(expandedPadding, getPaddingTop(), expandedPadding, getPaddingBottom());
            text.setText(message);
        } else if(actionMode == 2) {
            ((MarginLayoutParams) root.getLayoutParams()).width = LayoutParams.MATCH_PARENT;
            text.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            updateIconMargins(actionMode, icon);
            text.setAllCaps(false);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.hznColorPitch));
            text.setText(message);
        }
    }

    /**
     * Modes 0 and 1 change only the right margin, to 0 or drawablePadding; mode 2 also zeroes the
     * left and bottom margins and puts iconMargin on the right; any other mode keeps the margins
     * as they are.
     */
    private void updateIconMargins(int actionMode, View icon) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        switch (actionMode) {
            case 0:
                params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin);
                break;
            case 1:
                params.setMargins(params.leftMargin, params.topMargin, drawablePadding, params.bottomMargin);
                break;
            case 2:
                params.setMargins(0, params.topMargin, iconMargin, 0);
                break;
            default:
                break;
        }
    }

    public void setIcon(final Drawable d) {
        icon.setImageDrawable(d);
    }

    public void setIcon(@DrawableRes int d) {
        icon.setImageResource(d);
    }

    public void showProgress() {
        icon.showProgress();
    }

    public void hideProgress() {
        icon.hideProgress();
    }

    public void hideIcon() {
        // GONE also removes the icon from layout, so the text takes its space.
        UiUtil.setVisibility(icon, GONE);
    }

    public void showIcon() {
        UiUtil.setVisibility(icon, VISIBLE);
    }

    public void setProgressDrawable(final Drawable d) {
        icon.setProgressDrawable(d);
    }

    public void setColorFilter(final ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }
}
