/*
 * Hosts an icon with progress and a text label inflated from a layout, and reshapes them into one
 * of three layouts as label-state callbacks arrive: a collapsed icon-only button, an expanded
 * icon-plus-label button, or a full-width row. onCreateView caches pixel sizes from resources,
 * looks up both child views and applies an optional text color from styled attributes. The fields
 * it fills must be set before onLabelChanged or any setter runs. The tint, icon and text-color
 * setters write straight through to the two children, and each later call replaces what an earlier
 * one set.
 */
package com.ralrevex.horizon.ui.action;

import styling.StyledAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.query.util.StringUtils;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.base.IconWithProgress;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import app.icons.ThemeAttrs;

import app.fragment.ViewFragmentKt;

import app.actions3.LabelChangeListener;

public class TitleCardSecondaryActionView extends InflateLinearLayout implements LabelChangeListener {
    public AppCompatTextView textView;
    public IconWithProgress iconView;

    /**
     * These pixel sizes are read once in onCreateView and reused by every onLabelChanged call, so
     * later resource changes are not seen here.
     */
    public int expandedInnerPadding;
    public int drawablePadding;
    public int collapsedButtonWidth;
    public int iconEndMargin;

    public TitleCardSecondaryActionView(Context context) {
        super(context);
    }

    public TitleCardSecondaryActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCardSecondaryActionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getViewLayout() {
        return R.layout.custom_title_card_secondary_action;
    }

    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        final Resources resources = getResources();
        expandedInnerPadding = resources.getDimensionPixelOffset(R.dimen.title_card_action_expanded_inner_padding);
        drawablePadding = resources.getDimensionPixelOffset(R.dimen.title_card_action_drawable_padding);
        // The float cast truncates, so a width of 47.6 px becomes 47, the same truncation
        // getDimensionPixelOffset applies to the other sizes.
        collapsedButtonWidth = (int) getResources().getDimension(R.dimen.title_card_action_button_width_collapsed);
        iconEndMargin = resources.getDimensionPixelOffset(R.dimen.ad_pop_up_action_margin_between_icon);

        iconView = findViewById(R.id.title_card_secondary_action_icon_with_progress);
        textView = findViewById(R.id.title_card_secondary_action_text);
        final StyledAttributes typedArray = StyledAttributes.obtainStyledAttributes(getContext(),
                attrs,
                ThemeAttrs.rangeAttrs,
                0,
                0);

        // The try/finally returns the typed array even if applying the color throws.
        try {
            setTextColorFromAttr(typedArray);
        } finally {
            typedArray.wrapped.recycle();
        }
    }

    private void setTextColorFromAttr(final StyledAttributes typedArray) {
        // Index 0 of the attribute set is read as a color resource, with -1 meaning it is absent;
        // in that case the layout's own text color and icon tint are left untouched.
        int colorRes = typedArray.getResourceId(0, -1);
        if (colorRes != -1) {
            final ColorStateList colorStateList = ViewFragmentKt.getColorStateList(this, colorRes);
            // A resolved state list goes to both the label and the icon, so the two keep matching
            // colors across view states.
            if (colorStateList != null) {
                textView.setTextColor(colorStateList);
                setIconTintColor(colorStateList);
            }
        }
    }

    @Override
    public void onLabelChanged(final int state, final CharSequence label) {
        textView.setText(label);
        if (state == 0) {
            // Collapsed state: the width is fixed from dimens, and the icon's end margin and the
            // container's horizontal padding are zeroed. The text is removed from layout, so the
            // centered icon stands alone.
            getLayoutParams().width = collapsedButtonWidth;
            MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
            params.setMargins(params.leftMargin,
                    params.topMargin,
                    0,
                    params.bottomMargin);
            iconView.setGravity(Gravity.CENTER);
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            textView.setVisibility(View.GONE);
        } else if (state == 1) {
            // Expanded state: the width wraps content, drawablePadding separates the icon from the
            // label, and expandedInnerPadding pads both sides of the container.
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
            params.setMargins(params.leftMargin,
                    params.topMargin,
                    drawablePadding,
                    params.bottomMargin);

            setPadding(expandedInnerPadding, getPaddingTop(), expandedInnerPadding, getPaddingBottom());

            textView.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            ((MarginLayoutParams) getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Full-width state: the container and label fill the parent and the label text starts
            // at the leading edge. The icon's start and bottom margins are dropped and
            // iconEndMargin follows it. Caps and text color are fixed here, replacing any color
            // set earlier.
            textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
            params.setMargins(0,
                    params.topMargin,
                    iconEndMargin,
                    0);
            textView.setAllCaps(false);
            textView.setTextColor(CommonExtensionsKt.getColorCompat(getContext(), R.color.Pitch));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the icon and progress tints from resource ids, then re-applies the icon tint as a state
     * list resolved from the same id through setIconTintColor.
     */
    public void tintIconAndProgress(@ColorRes int iconColorRes, @ColorRes int progressColorRes) {
        iconView.setIconTintColor(iconColorRes);
        iconView.setProgressTintColor(progressColorRes);
        setIconTintColor(ViewFragmentKt.getColorStateList(this, iconColorRes));
    }

    public final void showIcon() {
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentDescription(final CharSequence contentDescription) {
        // A description that fails StringUtils.hasLength is ignored rather than cleared, so the
        // previous description stays.
        if (StringUtils.hasLength(contentDescription)) {
            super.setContentDescription(contentDescription);
        }
    }

    /* showing resource or drawable always override the previous one, no need to call hide in between */
    public void setIcon(final @DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
        showIcon();
    }

    public void setIcon(final Drawable iconDrawable) {
        // A null drawable removes the icon from layout; a non-null one replaces the image and
        // makes the icon visible again.
        if (iconDrawable == null) {
            ViewFragmentKt.setGone(iconView);
        } else {
            iconView.setImageDrawable(iconDrawable);
            showIcon();
        }
    }

    public void setIconTintColor(final ColorStateList color) {
        iconView.setIconTintColor(color);
    }

    public void setTextColor(@ColorRes int color) {
        // A state list is preferred so per-state colors apply; if none resolves, a single color
        // from the same id is used instead.
        final ColorStateList colorStateList = ViewFragmentKt.getColorStateList(this, color);
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        } else {
            textView.setTextColor(CommonExtensionsKt.getColorCompat(getContext(), color));
        }
    }
}
