/*
 * A composite row that inflates one text view and five icon views, styles them from XML attributes
 * at construction, and lets callers set the text, its color, the icons and the line limit
 * afterward. The constructor inflates the layout first. StyleReader then copies attributes into
 * the textSize, textColor, maxLines and iconHeight fields, and only after that are those fields
 * applied to the views. Drawable icons are resolved through a ConfigProvider fetched lazily from
 * Koin, while resource icons are set by id. getFullContentDescription reads back the views'
 * current state, so it reflects the latest setIcons and setLineText calls.
 */
package com.ralrevex.orionandroid.tiles.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.orionandroid.R;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;

import app.recording2.CardViewAttrs;

import app.tile.TileIcon;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import kotlin.jvm.internal.Lambda;

import app.util2.AppUtils;

import app.metrics.ConfigProvider;

import kotlin.Lazy;
import kotlin.Unit;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

/**
 * Helper view to render common interpretation of text line with icons
 */
public final class TileTextLineView extends ConstraintLayout implements KoinComponent {

    /**
     * Holds a ConfigProviderLoader, so the Koin lookup runs only the first time a DrawableIcon
     * image is set, and the result is reused afterward.
     */
    public final Lazy             iconProviderLazy;
    /**
     * This stays 1 unless the styled attribute at index 3 gives another value; it is both the
     * constructor's line count and the fallback for setMaxLines(null).
     */
    public       int              maxLines;
    /**
     * A size in pixels, where 0 means no attribute was given and the layout's own text size is
     * kept.
     */
    public       int              textSize;
    /**
     * The styled color is applied at construction and again whenever setLineText receives a null
     * color.
     */
    public       int              textColor;
    /**
     * A height in pixels for all five icons, where 0 keeps the heights set in the layout.
     */
    public       int              iconHeight;

    public TileTextLineView(final Context context) {
        this(context, null);
    }

    public TileTextLineView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before findViewById works, and the attributes
     * must be read before the fields are applied to the views.
     */
    public TileTextLineView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The root scope comes from getKoin, which goes to the app-wide context rather than to
        // anything tied to this view.
        final ConfigProviderLoader function0 = new ConfigProviderLoader(getKoin().getRootScope(), null, null);
        this.iconProviderLazy = AppUtils.lazyValue(function0);
        this.maxLines = 1;
        ViewFragmentKt.inflateView(this, R.layout.view_tile_text_line, true);
        // StyleReader runs here, synchronously, and fills the four style fields that the following
        // lines read.
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, CardViewAttrs.CARD_VIEW_ATTRS, 0, 0, new StyleReader(), 12);
        ((AppCompatTextView) findViewById(R.id.lineTextView)).setTextColor(this.textColor);
        // A zero size is skipped so that the layout's own size survives; any other value is
        // already in pixels, hence COMPLEX_UNIT_PX.
        if (this.textSize != 0) {
            ((AppCompatTextView) findViewById(R.id.lineTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }

        // Only the height of each icon's layout params is changed; widths stay as the layout
        // defines them.
        if (this.iconHeight != 0) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon1);
            ViewGroup.LayoutParams layoutParams = ((AppCompatImageView) findViewById(R.id.textLineIcon1)).getLayoutParams();
            layoutParams.height = this.iconHeight;
            appCompatImageView.setLayoutParams(layoutParams);
            appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon2);
            layoutParams = ((AppCompatImageView) findViewById(R.id.textLineIcon2)).getLayoutParams();
            layoutParams.height = this.iconHeight;
            appCompatImageView.setLayoutParams(layoutParams);
            appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon3);
            layoutParams = ((AppCompatImageView) findViewById(R.id.textLineIcon3)).getLayoutParams();
            layoutParams.height = this.iconHeight;
            appCompatImageView.setLayoutParams(layoutParams);
            appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon4);
            layoutParams = ((AppCompatImageView) findViewById(R.id.textLineIcon4)).getLayoutParams();
            layoutParams.height = this.iconHeight;
            appCompatImageView.setLayoutParams(layoutParams);
            appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon5);
            layoutParams = ((AppCompatImageView) findViewById(R.id.textLineIcon5)).getLayoutParams();
            layoutParams.height = this.iconHeight;
            appCompatImageView.setLayoutParams(layoutParams);
        }
        // A single-line row truncates with an ellipsis at the end and gets no extra spacing. The 0
        // dip converts to 0 px, and the multiplier is 1.
        if (this.maxLines == 1) {
            ((AppCompatTextView) findViewById(R.id.lineTextView)).setEllipsize(TextUtils.TruncateAt.END);
            AppCompatTextView lineTextView = (AppCompatTextView) findViewById(R.id.lineTextView);
            float lineSpacingExtra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, getResources().getDisplayMetrics());
            lineTextView.setLineSpacing(lineSpacingExtra, 1.0F);
        }

        ((AppCompatTextView) findViewById(R.id.lineTextView)).setLines(this.maxLines);
    }

    /**
     * The fourth and fifth icons reach setIcons unless their default bit is set in the mask, in
     * which case null is passed and the null branch there hides their views.
     */
    public static void setIconsWithDefaults(TileTextLineView view, TileIcon icon1, TileIcon icon2, TileIcon icon3, TileIcon icon4, TileIcon icon5, int i) {
        // Other bits of i are ignored. For example, i = 8 drops only the fourth icon, i = 0x10
        // drops only the fifth, and i = 0x18 drops both.
        int i1 = i & 8;
        int i2 = i & 0x10;
        // The fourth and fifth icons are left empty only when their default bit is set
        view.setIcons(icon1, icon2, icon3, i1 != 0 ? null : icon4, i2 != 0 ? null : icon5);
    }

    private final ConfigProvider getIconProvider() {
        return (ConfigProvider) iconProviderLazy.getValue();
    }

    /**
     * Each slot is handled on its own: a non-null icon makes its view VISIBLE and sets its image
     * and description, and a null icon makes it GONE, so the slot takes no space. Visibility is
     * compared before it is set, so views already in the wanted state are not touched.
     */
    public final void setIcons(final TileIcon icon1, final TileIcon icon2, final TileIcon icon3, final TileIcon icon4, final TileIcon icon5) {
        if (icon1 != null) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon1);
            if (appCompatImageView.getVisibility() != View.VISIBLE) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            setIconImage((AppCompatImageView) findViewById(R.id.textLineIcon1), icon1);
            setIconDescription((AppCompatImageView) findViewById(R.id.textLineIcon1), icon1);
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon1);
            if (appCompatImageView.getVisibility() != View.GONE) {
                appCompatImageView.setVisibility(View.GONE);
            }
        }

        if (icon2 != null) {
            setIconImage((AppCompatImageView) findViewById(R.id.textLineIcon2), icon2);
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon2);
            if (appCompatImageView.getVisibility() != View.VISIBLE) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            setIconDescription((AppCompatImageView) findViewById(R.id.textLineIcon2), icon2);
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon2);
            if (appCompatImageView.getVisibility() != View.GONE) {
                appCompatImageView.setVisibility(View.GONE);
            }
        }

        if (icon3 != null) {
            setIconImage((AppCompatImageView) findViewById(R.id.textLineIcon3), icon3);
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon3);
            if (appCompatImageView.getVisibility() != View.VISIBLE) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            setIconDescription((AppCompatImageView) findViewById(R.id.textLineIcon3), icon3);
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon3);
            if (appCompatImageView.getVisibility() != View.GONE) {
                appCompatImageView.setVisibility(View.GONE);
            }
        }

        if (icon4 != null) {
            setIconImage((AppCompatImageView) findViewById(R.id.textLineIcon4), icon4);
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon4);
            if (appCompatImageView.getVisibility() != View.VISIBLE) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            setIconDescription((AppCompatImageView) findViewById(R.id.textLineIcon4), icon4);
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon4);
            if (appCompatImageView.getVisibility() != View.GONE) {
                appCompatImageView.setVisibility(View.GONE);
            }
        }

        if (icon5 != null) {
            setIconImage((AppCompatImageView) findViewById(R.id.textLineIcon5), icon5);
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon5);
            if (appCompatImageView.getVisibility() != View.VISIBLE) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            setIconDescription((AppCompatImageView) findViewById(R.id.textLineIcon5), icon5);
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon5);
            if (appCompatImageView.getVisibility() != View.GONE) {
                appCompatImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a TileIcon of any other subtype, the view keeps whatever description it had before.
     */
    public final void setIconDescription(final AppCompatImageView imageView, final TileIcon icon) {
        if (icon instanceof TileIcon.DrawableIcon) {
            imageView.setContentDescription(((TileIcon.DrawableIcon) icon).drawableDescription);
        }
        else if (icon instanceof TileIcon.ResourceIcon) {
            imageView.setContentDescription(((TileIcon.ResourceIcon) icon).drawableDescription);
        }
    }

    /**
     * A DrawableIcon's type is turned into a Drawable by the provider's drawables for this view's
     * context. A ResourceIcon is loaded by resource id. Any other subtype leaves the current image
     * in place.
     */
    public final void setIconImage(final AppCompatImageView view, final TileIcon icon) {
        if (icon instanceof TileIcon.DrawableIcon) {
            final ConfigProvider iconProvider = this.getIconProvider();
            final ConfigProvider.ConfigDrawables drawables = iconProvider.getDrawables();
            final Context context = this.getContext();
            view.setImageDrawable(drawables.drawable(context, ((TileIcon.DrawableIcon) icon).drawableIconType));
        }
        else if (icon instanceof TileIcon.ResourceIcon) {
            view.setImageResource(((TileIcon.ResourceIcon) icon).drawableId);
        }
    }

    /**
     * The text is set before the color. A null color restores the styled textColor, so a color set
     * by an earlier call does not carry over to later text.
     */
    public final void setLineText(final String text, final Integer magicColor) {
        ((AppCompatTextView) findViewById(R.id.lineTextView)).setText(text);
        if (magicColor == null) {
            ((AppCompatTextView) findViewById(R.id.lineTextView)).setTextColor(textColor);
            return;
        }
        final AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.lineTextView);
        final int intValue = magicColor;
        // The Integer is passed with this view to AppUtilsKt.getColor, and the color value that
        // returns is what gets applied.
        final int magicColorResId = AppUtilsKt.getColor(this, intValue);
        appCompatTextView.setTextColor(magicColorResId);
    }

    /**
     * Builds six slots in display order: five icon descriptions, then the line text. A hidden icon
     * or text contributes an empty string, and a visible icon with no description contributes
     * null. For example, if only icon 1 is visible, with the description "Rain", and the text is
     * "12°", the array ["Rain", "", "", "", "", "12°"] goes to CommonExtensionsKt.joinWords.
     */
    public final String getFullContentDescription() {
        final String[] array = new String[6];
        final String[] array2 = array;
        final int b = 0;
        AppCompatImageView appCompatImageView;
        CharSequence contentDescription;
        if (AppUtilsKt.isVisible(appCompatImageView = (AppCompatImageView) findViewById(R.id.textLineIcon1))) {
            contentDescription = ((AppCompatImageView) findViewById(R.id.textLineIcon1)).getContentDescription();
            String s = null;
            if (contentDescription != null) {
                s = contentDescription.toString();
            }
            contentDescription = s;
        }
        else {
            contentDescription = "";
        }
        array2[b] = (String) contentDescription;
        final String[] array3 = array;
        final int n = 1;
        AppCompatImageView appCompatImageView2;
        CharSequence contentDescription2;
        if (AppUtilsKt.isVisible(appCompatImageView2 = (AppCompatImageView) findViewById(R.id.textLineIcon2))) {
            contentDescription2 = ((AppCompatImageView) findViewById(R.id.textLineIcon2)).getContentDescription();
            String s2 = null;
            if (contentDescription2 != null) {
                s2 = contentDescription2.toString();
            }
            contentDescription2 = s2;
        }
        else {
            contentDescription2 = "";
        }
        array3[n] = (String) contentDescription2;
        final String[] array4 = array;
        final int n2 = 2;
        AppCompatImageView appCompatImageView3;
        CharSequence contentDescription3;
        if (AppUtilsKt.isVisible(appCompatImageView3 = (AppCompatImageView) findViewById(R.id.textLineIcon3))) {
            contentDescription3 = ((AppCompatImageView) findViewById(R.id.textLineIcon3)).getContentDescription();
            String s3 = null;
            if (contentDescription3 != null) {
                s3 = contentDescription3.toString();
            }
            contentDescription3 = s3;
        }
        else {
            contentDescription3 = "";
        }
        array4[n2] = (String) contentDescription3;
        final String[] array5 = array;
        final int n3 = 3;
        AppCompatImageView appCompatImageView4;
        CharSequence contentDescription4;
        if (AppUtilsKt.isVisible(appCompatImageView4 = (AppCompatImageView) findViewById(R.id.textLineIcon4))) {
            contentDescription4 = ((AppCompatImageView) findViewById(R.id.textLineIcon4)).getContentDescription();
            String s4 = null;
            if (contentDescription4 != null) {
                s4 = contentDescription4.toString();
            }
            contentDescription4 = s4;
        }
        else {
            contentDescription4 = "";
        }
        array5[n3] = (String) contentDescription4;
        final String[] array6 = array;
        final int n4 = 4;
        AppCompatImageView appCompatImageView5;
        CharSequence contentDescription5;
        if (AppUtilsKt.isVisible(appCompatImageView5 = (AppCompatImageView) findViewById(R.id.textLineIcon5))) {
            contentDescription5 = ((AppCompatImageView) findViewById(R.id.textLineIcon5)).getContentDescription();
            String s5 = null;
            if (contentDescription5 != null) {
                s5 = contentDescription5.toString();
            }
            contentDescription5 = s5;
        }
        else {
            contentDescription5 = "";
        }
        array6[n4] = (String) contentDescription5;
        final String[] array7 = array;
        final int n5 = 5;
        final AppCompatTextView lineTextView = (AppCompatTextView) findViewById(R.id.lineTextView);
        CharSequence text;
        // The text slot also checks for a null view before checking visibility. The icon slots do
        // not check for null.
        if (lineTextView != null && AppUtilsKt.isVisible(lineTextView)) {
            text = ((AppCompatTextView) findViewById(R.id.lineTextView)).getText();
            String s6 = null;
            if (text != null) {
                s6 = text.toString();
            }
            text = s6;
        }
        else {
            text = "";
        }
        array7[n5] = (String) text;
        return CommonExtensionsKt.joinWords(array);
    }

    /**
     * The lookup goes to the global Koin context held by AppUtils, and the constructor takes its
     * root scope from it.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * A null argument restores the styled maxLines, while any other value is applied without
     * updating the field. Only the maximum is changed, not the minimum line count that the
     * constructor's setLines call also set.
     */
    public final void setMaxLines(final Integer n) {
        final AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.lineTextView);
        appCompatTextView.setMaxLines(n == null ? this.maxLines : n.intValue());
    }

    /**
     * The attribute indices refer to positions in CardViewAttrs.CARD_VIEW_ATTRS. Index 0 is the
     * text color, which defaults to the theme's colorMoonlight. Index 1 is the icon height and
     * index 2 the text size, both defaulting to 0. Index 3 is the maximum number of lines, which
     * defaults to 1. The return value is Unit.
     */
    private final class StyleReader extends Lambda implements Function1 {
        @Override
        public final Object invoke(final Object o) {
            final TypedArray withStyledAttributes = (TypedArray)o;
            TileTextLineView.this.textSize = withStyledAttributes.getDimensionPixelSize(2, 0);
            final TileTextLineView view = TileTextLineView.this;
            view.textColor = withStyledAttributes.getColor(0, AppUtilsKt.getAttrColor(view, R.attr.colorMoonlight));
            TileTextLineView.this.maxLines = withStyledAttributes.getInteger(3, 1);
            TileTextLineView.this.iconHeight = withStyledAttributes.getDimensionPixelSize(1, 0);
            return Unit.INSTANCE;
        }

        StyleReader() {
            super(1);
        }
    }
}
