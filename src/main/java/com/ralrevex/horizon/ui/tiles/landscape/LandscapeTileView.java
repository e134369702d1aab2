/*
 * Draws a landscape content tile made of a poster, an optional provider logo, up to two text
 * lines, a label, a heavy message, a progress bar, a more-options button and an external-app
 * marker. bind reads a Tile.LandscapeTile and, for each part, either hides it with GONE or shows
 * and fills it, dimming shown parts when the tile is disabled. It ends by joining the visible
 * parts' descriptions into the tile's content description, so that step relies on every visibility
 * change made before it. Selection is pushed by hand to chosen children, and a StringCatalog is
 * resolved lazily from Koin.
 */
package com.ralrevex.horizon.ui.tiles.landscape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility3.ButtonRoleDelegate;
import app.util2.AppUtils;
import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import kotlin.jvm.functions.Function1;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import kotlin.jvm.internal.Ref.IntRef;
import app.kotlin.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.di.scope.KoinScope;
import app.tile.Tile;
import app.tile.TileColorScheme;
import app.tile.TileInteractionState;
import app.tile.TileTextLine;
import app.tile.TileViewProvider;
import app.tiles2.TileAccessibilityDelegate;
import app.tiles2.TileRetryCallback;
import app.ui2.RecordingUtilsKt;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.styleguide.QuietMaterialButton;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import functional.Lazy;
import kotlin.Unit;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class LandscapeTileView extends ConstraintLayout implements KoinComponent, TileViewProvider {
    /**
     * Holds the lazy StringCatalog lookup built in the constructor, which is read through
     * getResourceDependencies.
     */
    public final Lazy resourceDependenciesLazy;

    public LandscapeTileView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void bind(Tile.LandscapeTile landscapeTile, boolean hasBehaviorChanges) {
        Intrinsics.checkNotNullParameter(landscapeTile, "model");
        TileInteractionState tileInteractionState = landscapeTile.mode;
        // Alpha shared by the parts shown below: 1.0 normally and 0.6 only for DISABLED, so a
        // disabled tile's logo, text, progress bar and buttons are drawn at 60% opacity.
        float f = 1.0f;
        if (tileInteractionState == TileInteractionState.DISABLED) {
            f = 0.6f;
        }
        Tile.LandscapeTile.LandscapeImage landscapePoster = landscapeTile.posterImage;
        // Intent posters carry a list of URLs. The current index lives in an IntRef that starts at
        // 0, so the first URL is loaded first. That IntRef is shared with the TileRetryCallback
        // used as the error listener, along with the list size, this view and the model. The list
        // must not be empty, because get(0) throws on an empty list.
        if (landscapePoster instanceof Tile.LandscapeTile.LandscapeImage.LandscapeImageIntent) {
            Tile.LandscapeTile.LandscapeImage.LandscapeImageIntent landscapePosterIntent = (Tile.LandscapeTile.LandscapeImage.LandscapeImageIntent) landscapeTile.posterImage;
            IntRef intRef = new IntRef();
            loadPoster(landscapePosterIntent.intentUrls.get(intRef.element), landscapePosterIntent.fallbackResourceId, new TileRetryCallback(intRef, landscapePosterIntent.intentUrls.size(), this, landscapePosterIntent), tileInteractionState);
        } else if (landscapePoster instanceof Tile.LandscapeTile.LandscapeImage.LandscapeImageDefault) {
            Tile.LandscapeTile.LandscapeImage.LandscapeImageDefault landscapePosterDefault = (Tile.LandscapeTile.LandscapeImage.LandscapeImageDefault) landscapeTile.posterImage;
            loadPosterImage(landscapePosterDefault.url, landscapePosterDefault.errorResourceId, tileInteractionState);
        } else if (landscapePoster instanceof Tile.LandscapeTile.LandscapeImage.LandscapeImagePlaceholder) {
            loadPosterImage(null, ((Tile.LandscapeTile.LandscapeImage.LandscapeImagePlaceholder) landscapePoster).fallbackResourceId, null);
        }
        String str = landscapeTile.channelLogo;
        String str2 = landscapeTile.channelName;
        ProviderLogoView providerLogoView = (ProviderLogoView) findViewById(R.id.tileProviderLogoView);
        // The logo is hidden when the logo string is null or empty. Otherwise it is shown, given
        // both the logo and the channel name, and dimmed with the shared alpha.
        if (str == null || str.length() == 0) {
            Intrinsics.checkNotNullExpressionValue(providerLogoView, "");
            if (providerLogoView.getVisibility() != View.GONE) {
                providerLogoView.setVisibility(View.GONE);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(providerLogoView, "");
            if (providerLogoView.getVisibility() != View.VISIBLE) {
                providerLogoView.setVisibility(View.VISIBLE);
            }
            providerLogoView.setProvider(str, str2);
            providerLogoView.setAlpha(f);
        }
        TileTextLine tileTextLine = landscapeTile.primaryTextLine;
        TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.tileFirstTextLineView);
        // The first line is shown only when the line and its text are non-null and the text is
        // non-empty. Its maxLines is passed through unchanged even when null, whereas
        // bindSecondTextLine turns null into 1.
        if ((tileTextLine == null ? null : tileTextLine.text) == null || ((tileTextLine == null ? null : tileTextLine.text).length() == 0 ? 1 : 0) != 0) {
            Intrinsics.checkNotNullExpressionValue(tileTextLineView, "");
            if (tileTextLineView.getVisibility() != View.GONE) {
                tileTextLineView.setVisibility(View.GONE);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(tileTextLineView, "");
            if (tileTextLineView.getVisibility() != View.VISIBLE) {
                tileTextLineView.setVisibility(View.VISIBLE);
            }
            tileTextLineView.setLineText(tileTextLine == null ? null : tileTextLine.text, tileTextLine == null ? null : Integer.valueOf(tileTextLine.color));
            tileTextLineView.setIcons(tileTextLine == null ? null : tileTextLine.icon1, tileTextLine == null ? null : tileTextLine.icon2, tileTextLine == null ? null : tileTextLine.icon3, tileTextLine == null ? null : tileTextLine.icon4, tileTextLine == null ? null : tileTextLine.icon5);
            tileTextLineView.setMaxLines(tileTextLine == null ? null : tileTextLine.maxLines);
            tileTextLineView.setAlpha(f);
        }
        // Binds the second line from secondaryTextLine. The block below may bind the same view a
        // second time.
        bindSecondTextLine(landscapeTile.secondaryTextLine, f);
        TileTextLine tileTextLine2 = landscapeTile.labelTextLine;
        TileTextLine tileTextLine3 = landscapeTile.secondaryTextLine;
        // In a layout without a label view, the second-line slot is rebound with the label line,
        // or with the secondary line again when there is no label, so the label text replaces the
        // secondary text. With a label view, a null label hides it. Otherwise the label's text is
        // written and also used as the view's content description.
        if (((TextView) findViewById(R.id.tileLabelTextView)) == null) {
            if (tileTextLine2 == null) {
                tileTextLine2 = tileTextLine3;
            }
            bindSecondTextLine(tileTextLine2, f);
        } else {
            TextView textView = (TextView) findViewById(R.id.tileLabelTextView);
            if (textView != null) {
                if (tileTextLine2 == null) {
                    if (textView.getVisibility() != View.GONE) {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    String str3 = tileTextLine2.text;
                    textView.setText(str3);
                    textView.setContentDescription(str3);
                    textView.setAlpha(f);
                }
            }
        }
        // The heavy message view may be absent from the layout. When present it follows the same
        // rule (hidden when null, else shown and dimmed), but only its text is set, not its
        // content description.
        TileTextLine tileTextLine4 = landscapeTile.heavyMessageTextLine;
        TextView textView2 = (TextView) findViewById(R.id.tileHeavyMessageTextView);
        if (textView2 != null) {
            if (tileTextLine4 == null) {
                if (textView2.getVisibility() != View.GONE) {
                    textView2.setVisibility(View.GONE);
                }
            } else {
                if (textView2.getVisibility() != View.VISIBLE) {
                    textView2.setVisibility(View.VISIBLE);
                }
                textView2.setText(tileTextLine4.text);
                textView2.setAlpha(f);
            }
        }
        int i = landscapeTile.posterProgress;
        HznBasicProgressBar hznBasicProgressBar = (HznBasicProgressBar) findViewById(R.id.tileProgressBarView);
        Intrinsics.checkNotNullExpressionValue(hznBasicProgressBar, "");
        // Any nonzero posterProgress shows the bar, so 0 hides it and 35 shows it at 35. The value
        // and alpha are set in both cases.
        ViewFragmentKt.setVisibleOrGone(hznBasicProgressBar, i != 0);
        hznBasicProgressBar.setProgress(i);
        hznBasicProgressBar.setAlpha(f);
        boolean z = landscapeTile.moreOptions;
        QuietMaterialButton quietMaterialButton = (QuietMaterialButton) findViewById(R.id.tileMoreButtonView);
        // The more button is shown only when moreOptions is true. Its click handler is attached
        // separately through setOnKebabMenuClickListener.
        if (z) {
            Intrinsics.checkNotNullExpressionValue(quietMaterialButton, "");
            if (quietMaterialButton.getVisibility() != View.VISIBLE) {
                quietMaterialButton.setVisibility(View.VISIBLE);
            }
            quietMaterialButton.setAlpha(f);
        } else {
            QuietMaterialButton quietMaterialButton2 = (QuietMaterialButton) quietMaterialButton.findViewById(R.id.tileMoreButtonView);
            Intrinsics.checkNotNullExpressionValue(quietMaterialButton2, "tileMoreButtonView");
            if (quietMaterialButton2.getVisibility() != View.GONE) {
                quietMaterialButton2.setVisibility(View.GONE);
            }
        }
        boolean z2 = landscapeTile.isGoPlayableViaExternalApp;
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.tileThirdPartyAppView);
        // The external-app marker follows isGoPlayableViaExternalApp, and the same flag drives the
        // light message gradient a few lines below.
        if (z2) {
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "");
            if (appCompatImageView.getVisibility() != View.VISIBLE) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            appCompatImageView.setAlpha(f);
        } else {
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "");
            if (appCompatImageView.getVisibility() != View.GONE) {
                appCompatImageView.setVisibility(View.GONE);
            }
        }
        // hasBehaviorChanges chooses the accessibility delegate: a TileAccessibilityDelegate set
        // on this view, or otherwise a ButtonRoleDelegate applied through AppUtilsKt.
        if (hasBehaviorChanges) {
            setAccessibilityDelegate(new TileAccessibilityDelegate(this));
        } else {
            AppUtilsKt.applyAccessibilityDelegate(this, new ButtonRoleDelegate(null, 1));
        }
        View findViewById = findViewById(R.id.tileLightMessageGradientView);
        if (landscapeTile.isGoPlayableViaExternalApp) {
            Intrinsics.checkNotNullExpressionValue(findViewById, "");
            if (findViewById.getVisibility() != View.VISIBLE) {
                findViewById.setVisibility(View.VISIBLE);
            }
            findViewById.setAlpha(f);
        } else {
            Intrinsics.checkNotNullExpressionValue(findViewById, "");
            if (findViewById.getVisibility() != View.GONE) {
                findViewById.setVisibility(View.GONE);
            }
        }
        // The tile's description is assembled from here on. Each part adds its description only if
        // its view is currently visible and adds an empty string otherwise, so this must run after
        // all the visibility changes above. A visible part whose description is null adds null.
        String str4 = null;
        ProviderLogoView providerLogoView2 = (ProviderLogoView) findViewById(R.id.tileProviderLogoView);
        Intrinsics.checkNotNullExpressionValue(providerLogoView2, "tileProviderLogoView");
        String providerLogoDescription = null;
        if (ViewFragmentKt.isVisible(providerLogoView2)) {
            CharSequence contentDescription = ((ProviderLogoView) findViewById(R.id.tileProviderLogoView)).getContentDescription();
            if (contentDescription != null) {
                providerLogoDescription = contentDescription.toString();
            }
        } else {
            providerLogoDescription = "";
        }
        TileTextLineView tileTextLineView2 = (TileTextLineView) findViewById(R.id.tileFirstTextLineView);
        Intrinsics.checkNotNullExpressionValue(tileTextLineView2, "tileFirstTextLineView");
        // Text lines give their description through getFullContentDescription rather than the
        // plain content description.
        String fullContentDescription = ViewFragmentKt.isVisible(tileTextLineView2) ? ((TileTextLineView) findViewById(R.id.tileFirstTextLineView)).getFullContentDescription() : "";
        TileTextLineView tileTextLineView3 = (TileTextLineView) findViewById(R.id.tileSecondTextLineView);
        Intrinsics.checkNotNullExpressionValue(tileTextLineView3, "tileSecondTextLineView");
        String fullContentDescription2 = ViewFragmentKt.isVisible(tileTextLineView3) ? ((TileTextLineView) findViewById(R.id.tileSecondTextLineView)).getFullContentDescription() : "";
        TextView textView3 = (TextView) findViewById(R.id.tileLabelTextView);
        String str5 = null;
        // The label and heavy message views are optional in the layout, so a missing view is
        // treated like a hidden one.
        if (textView3 == null ? false : ViewFragmentKt.isVisible(textView3)) {
            TextView textView4 = (TextView) findViewById(R.id.tileLabelTextView);
            if (textView4 != null) {
                CharSequence contentDescription2 = textView4.getContentDescription();
                if (contentDescription2 != null) {
                    str5 = contentDescription2.toString();
                }
            }
        } else {
            str5 = "";
        }
        TextView textView5 = (TextView) findViewById(R.id.tileHeavyMessageTextView);
        if (textView5 == null ? false : ViewFragmentKt.isVisible(textView5)) {
            TextView textView6 = (TextView) findViewById(R.id.tileHeavyMessageTextView);
            if (textView6 != null) {
                CharSequence contentDescription3 = textView6.getContentDescription();
                if (contentDescription3 != null) {
                    str4 = contentDescription3.toString();
                }
            }
        } else {
            str4 = "";
        }
        // The five parts are joined in a fixed order: logo, first line, second line, label, heavy
        // message.
        setContentDescription(CommonExtensionsKt.joinWords(new String[]{providerLogoDescription, fullContentDescription, fullContentDescription2, str5, str4}));
    }

    /**
     * Same loading chain as loadPosterImage, except that the given function is registered as the
     * error listener, which is how the intent branch is told that a URL failed. The placeholder
     * comes from the resource id. The tint is DEFAULT only for the DEFAULT state and DARKNESS for
     * any other state or for null. Images cross-fade in and use source disk caching.
     */
    public final void loadPoster(String str, int i, Function1<? super Throwable, Unit> function1, TileInteractionState tileInteractionState) {
        ImageLoader.Companion companion = ImageLoader.COMPANION;
        Context context = ((AppCompatImageView) findViewById(R.id.tilePosterImageView)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "tilePosterImageView.context");
        ImageLoader from = ImageLoader.Companion.from(context);
        from.load2(str);
        from.setErrorListener(function1);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        Drawable loadDrawable = ResourceDrawables.loadDrawable(context2, i);
        from.imageResource.placeholderDrawable = loadDrawable;
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        RecordingUtilsKt.applyStatusTint(from, context3, tileInteractionState == TileInteractionState.DEFAULT ? TileColorScheme.DEFAULT : TileColorScheme.DARKNESS);
        from.crossFade2();
        from.setCacheStrategy(DiskCacheStrategy.SOURCE);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.tilePosterImageView);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "tilePosterImageView");
        from.into(appCompatImageView);
    }

    /**
     * Variant without an error listener, used by the single-URL and placeholder branches of bind.
     */
    public final void loadPosterImage(String str, int i, TileInteractionState tileInteractionState) {
        ImageLoader.Companion companion = ImageLoader.COMPANION;
        Context context = ((AppCompatImageView) findViewById(R.id.tilePosterImageView)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "tilePosterImageView.context");
        ImageLoader from = ImageLoader.Companion.from(context);
        from.load2(str);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        Drawable loadDrawable = ResourceDrawables.loadDrawable(context2, i);
        from.imageResource.placeholderDrawable = loadDrawable;
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        RecordingUtilsKt.applyStatusTint(from, context3, tileInteractionState == TileInteractionState.DEFAULT ? TileColorScheme.DEFAULT : TileColorScheme.DARKNESS);
        from.crossFade2();
        from.setCacheStrategy(DiskCacheStrategy.SOURCE);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.tilePosterImageView);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "tilePosterImageView");
        from.into(appCompatImageView);
    }

    /**
     * Shows the second line only for non-null, non-empty text. Its max lines fall back to 1 when
     * the line or its maxLines is null; for example, a line whose maxLines is null is limited to
     * one line.
     */
    public final void bindSecondTextLine(TileTextLine tileTextLine, float f) {
        TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.tileSecondTextLineView);
        if ((tileTextLine == null ? null : tileTextLine.text) == null || ((tileTextLine == null ? null : tileTextLine.text).length() == 0 ? 1 : 0) != 0) {
            Intrinsics.checkNotNullExpressionValue(tileTextLineView, "");
            if (tileTextLineView.getVisibility() != View.GONE) {
                tileTextLineView.setVisibility(View.GONE);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(tileTextLineView, "");
            if (tileTextLineView.getVisibility() != View.VISIBLE) {
                tileTextLineView.setVisibility(View.VISIBLE);
            }
            tileTextLineView.setLineText(tileTextLine == null ? null : tileTextLine.text, tileTextLine == null ? null : Integer.valueOf(tileTextLine.color));
            tileTextLineView.setIcons(tileTextLine == null ? null : tileTextLine.icon1, tileTextLine == null ? null : tileTextLine.icon2, tileTextLine == null ? null : tileTextLine.icon3, tileTextLine == null ? null : tileTextLine.icon4, tileTextLine == null ? null : tileTextLine.icon5);
            int num = 1;
            if (tileTextLine != null) {
                Integer num2 = tileTextLine.maxLines;
                if (num2 != null) {
                    num = num2;
                }
            }
            tileTextLineView.setMaxLines(num);
            tileTextLineView.setAlpha(f);
        }
    }

    @Override
    public View getView() {
        // Returns the poster view as the TileViewProvider view.
        return (AppCompatImageView) findViewById(R.id.tilePosterImageView);
    }

    /**
     * Gets Koin's root scope before inflating and wraps the StringCatalog lookup in a lazy value,
     * so nothing is fetched until getResourceDependencies is first called. Value 1 is
     * IMPORTANT_FOR_ACCESSIBILITY_YES. Together with focusability, it lets the tile itself take
     * focus and be reported to accessibility services with the description bind builds.
     */
    public LandscapeTileView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        KoinScope koinScope = getKoin().rootScope;
        this.resourceDependenciesLazy = AppUtils.lazyValue(new LandscapeTileView$ResourceLookup(koinScope, null, null));
        AppUtilsKt.inflateView(this, R.layout.view_landscape_tile, true);
        setImportantForAccessibility(1);
        setFocusable(true);
    }

    @Override
    public KoinScopeManager getKoin() {
        // Koin access used by the constructor to reach the root scope.
        return AppUtils.getKoinContext();
    }

    @Override
    public void setSelected(boolean z) {
        // Marks selection only on the poster border, the selection button and the progress bar,
        // and forces the poster visible. The border and button may be missing from the layout,
        // hence their null checks. The progress bar lookup has no check, so that view must exist.
        super.setSelected(z);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.tilePosterImageView);
        if (appCompatImageView != null && appCompatImageView.getVisibility() != View.VISIBLE) {
            appCompatImageView.setVisibility(View.VISIBLE);
        }
        View findViewById = findViewById(R.id.tilePosterBorderView);
        if (findViewById != null) {
            findViewById.setSelected(z);
        }
        Button selectionButton = (AppCompatButton) findViewById(R.id.tileSelectionButtonView);
        if (selectionButton != null) {
            selectionButton.setSelected(z);
        }
        ((HznBasicProgressBar) findViewById(R.id.tileProgressBarView)).setSelected(z);
    }

    /**
     * Left empty so the default ViewGroup step that passes the selected state to every child does
     * not run, leaving setSelected to decide which children follow.
     */
    @Override // android.view.ViewGroup
    public void dispatchSetSelected(boolean z) {
    }

    public final StringCatalog getResourceDependencies() {
        // Casts the lazily resolved value. The first call is what triggers the Koin lookup.
        return (StringCatalog) this.resourceDependenciesLazy.getValue();
    }

    public LandscapeTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setOnKebabMenuClickListener(View.OnClickListener onClickListener) {
        // Rejects a null listener. Clicks on the more button then go to the given listener.
        Intrinsics.checkNotNullParameter(onClickListener, "kebabMenuClickListener");
        ((QuietMaterialButton) findViewById(R.id.tileMoreButtonView)).setOnClickListener(onClickListener);
    }
}
