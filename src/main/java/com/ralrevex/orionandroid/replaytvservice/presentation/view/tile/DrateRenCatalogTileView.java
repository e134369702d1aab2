/*
 * Binds a replay catalog tile from its model in one call, bindModel, which runs in this order. It
 * first decides whether a provider logo is shown, then loads the poster according to its variant.
 * Next it fills the title, progress and message, and then sets the tile's content description from
 * catalog text built from the provider and title. Last, it shows or hides the logo. The
 * StringCatalog is held lazily. It is resolved from the Koin root scope on the first bindModel
 * call, not when the view is created.
 */
package com.ralrevex.orionandroid.replaytvservice.presentation.view.tile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;
import app.drawable.ResourceDrawables;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileTextLine;
import app.tile.TileViewProvider;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import drateren.presentation.DrateRenTileErrorHandler;

/**
 * Replay catalog tile that binds poster, title, progress, message and provider logo from a
 * Tile.DrateRenCatalog. Its content description comes from a StringCatalog looked up through Koin.
 */
public final class DrateRenCatalogTileView extends ConstraintLayout implements TileViewProvider, KoinComponent {

    /**
     * The value is produced by ResourceDependencyProvider on the first getValue call; it is cast
     * to StringCatalog in getResourceDependencies.
     */
    public final Lazy resourceDependenciesLazy;

    public DrateRenCatalogTileView(Context context) {
        // Delegates with null attributes; the two-argument constructor then adds a zero default
        // style.
        this(context, null);
    }

    public DrateRenCatalogTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrateRenCatalogTileView(Context context,
                                   AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkNotNullParameter(context, "context");
        // getKoin must already work during construction, because the root scope is captured here
        // before the layout is inflated.
        Scope rootScope = this.getKoin().getRootScope();
        // Only the provider is built now; nothing is resolved from the scope until bindModel reads
        // the lazy value.
        resourceDependenciesLazy = AppUtils.lazyValue(new ResourceDependencyProvider(rootScope, null, null));

        AppUtilsKt.inflateView(this, R.layout.view_replay_tv_catalog_tile, true);
    }

    @Override
    public View getView() {
        // Only the poster child is exposed, cast to ImageView.
        return (ImageView) this.findViewById(R.id.poster);
    }

    @Override
    public KoinScopeManager getKoin() {
        // The Koin context comes from a static accessor, not from this view's fields, which is why
        // it can be used inside the constructor.
        return app.util2.AppUtils.getKoinContext();
    }

    public final StringCatalog getResourceDependencies() {
        return (StringCatalog) resourceDependenciesLazy.getValue();
    }

    private final void setPosterMessage(String text) {
        // A null or empty message hides the line and clears its text and content description, so
        // no stale message remains for accessibility.
        if (text == null || text.length() == 0) {
            TextView posterTextLine = (TextView) findViewById(R.id.posterTextLine);
            Intrinsics.checkNotNullExpressionValue(posterTextLine, "posterTextLine");
            if (posterTextLine.getVisibility() != View.GONE) {
                posterTextLine.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.posterTextLine)).setText("");
            ((TextView) findViewById(R.id.posterTextLine)).setContentDescription("");
        } else {
            TextView posterTextLine = (TextView) findViewById(R.id.posterTextLine);
            Intrinsics.checkNotNullExpressionValue(posterTextLine, "posterTextLine");
            if (posterTextLine.getVisibility() != View.VISIBLE) {
                posterTextLine.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.posterTextLine)).setText(text);
            ((TextView) findViewById(R.id.posterTextLine)).setContentDescription(text);
        }
    }

    private final void setProgress(int progress) {
        // Zero or negative progress hides the bar but leaves its last value in place.
        if (progress > 0) {
            HznBasicProgressBar watchProgress = (HznBasicProgressBar) findViewById(R.id.watchProgress);
            Intrinsics.checkNotNullExpressionValue(watchProgress, "watchProgress");
            if (watchProgress.getVisibility() != View.VISIBLE) {
                watchProgress.setVisibility(View.VISIBLE);
            }
            ((HznBasicProgressBar) findViewById(R.id.watchProgress)).setProgress(progress);
        } else {
            HznBasicProgressBar watchProgress2 = (HznBasicProgressBar) findViewById(R.id.watchProgress);
            Intrinsics.checkNotNullExpressionValue(watchProgress2, "watchProgress");
            if (watchProgress2.getVisibility() != View.GONE) {
                watchProgress2.setVisibility(View.GONE);
            }
        }
    }

    private final void setTitle(TileTextLine titleTextLine) {
        CharSequence charSequence;
        if (titleTextLine == null) {
            charSequence = null;
        } else {
            charSequence = titleTextLine.text;
        }
        // A null line, or a line with null or empty text, hides the title view and leaves its
        // earlier text and icons untouched.
        if (charSequence == null || charSequence.length() == 0) {
            TileTextLineView titleTextLineView = (TileTextLineView) findViewById(R.id.titleTextLine);
            Intrinsics.checkNotNullExpressionValue(titleTextLineView, "titleTextLine");
            if (titleTextLineView.getVisibility() != View.GONE) {
                titleTextLineView.setVisibility(View.GONE);
            }
        } else {
            TileTextLineView titleTextLineView = (TileTextLineView) findViewById(R.id.titleTextLine);
            Intrinsics.checkNotNullExpressionValue(titleTextLineView, "titleTextLine");
            if (titleTextLineView.getVisibility() != View.VISIBLE) {
                titleTextLineView.setVisibility(View.VISIBLE);
            }

            ((TileTextLineView) findViewById(R.id.titleTextLine))
                    .setLineText(titleTextLine == null ? null : titleTextLine.text, titleTextLine == null ? null : titleTextLine.color);

            TileTextLineView titleTextLineView2 = (TileTextLineView) findViewById(R.id.titleTextLine);
            Intrinsics.checkNotNullExpressionValue(titleTextLineView2, "titleTextLine");

            // mask 24 leaves the two trailing arguments at their defaults
            TileTextLineView.setIconsWithDefaults(titleTextLineView2,
                    titleTextLine == null ? null : titleTextLine.icon1,
                    titleTextLine == null ? null : titleTextLine.icon2,
                    titleTextLine == null ? null : titleTextLine.icon3,
                    null,
                    null, 24);

            ((TileTextLineView) findViewById(R.id.titleTextLine)).setMaxLines(titleTextLine == null || titleTextLine.maxLines == null ? 1 : titleTextLine.maxLines.intValue());
        }
    }

    public final void bindModel(Tile.DrateRenCatalog model, boolean isProvidersEnabled) {
        Intrinsics.checkNotNullParameter(model, "model");

        // the provider logo is shown only when enabled and either a logo or a provider is present
        boolean showLogo = true;
        // Worked cases: with providers disabled, the logo is hidden. With providers enabled,
        // logoUri "" and provider null, it is also hidden. With providers enabled, logoUri "u" and
        // provider null, it is shown, while the description gets provider "".
        if (isProvidersEnabled) {

            if (model.logoUri == null || model.logoUri.length() == 0) {
                if (model.provider == null || model.provider.length() == 0) {
                    showLogo = false;
                }
            }
        } else {
            showLogo = false;
        }
        // The provider text in the content description stays "" whenever the logo is hidden, even
        // if model.provider holds a value.
        String provider = "";
        if (showLogo) {
            if (model.provider != null) {
                provider = model.provider;
            }
        }

        Tile.DrateRenCatalog.DrateRenPoster posterImageModel = model.posterImage;
        // The default poster goes through ImageLoader with a color placeholder, source caching,
        // cross-fade, an error drawable and an error listener. The placeholder variant is set
        // directly from a resource with no loading. Any other poster type leaves the poster view
        // as it is.
        if (posterImageModel instanceof Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault) {
            Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault defaultPoster = (Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault) posterImageModel;
            ImageLoader imageLoader = ImageLoader.Companion.from(getContext());
            imageLoader.load2(defaultPoster.url);
            imageLoader.imageResource.placeholderDrawable = new ColorDrawable(ViewFragmentKt.getColor(this, defaultPoster.placeholderColorId));
            imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
            imageLoader.crossFade2();
            imageLoader.imageResource.errorDrawable = ResourceDrawables.loadDrawable(getContext(), defaultPoster.errorResourceId);
            imageLoader.setErrorListener(new DrateRenTileErrorHandler(this));
            imageLoader.into((ImageView) findViewById(R.id.poster));
        } else if (posterImageModel instanceof Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder) {
            ((ImageView) findViewById(R.id.poster)).setImageDrawable(ResourceDrawables.loadDrawable(getContext(), ((Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder) posterImageModel).fallbackResourceId));
        }

        setTitle(model.titleTextLine);
        setProgress(model.posterProgress);
        setPosterMessage(model.posterMessage);

        // This is the first read of the lazy StringCatalog, so the Koin lookup happens during the
        // first bindModel call.
        StringCatalog.CatalogText finalResourceDependencies = getResourceDependencies().getCatalogText();
        TileTextLine titleLine = model.titleTextLine;
        // The title falls back to "" when the line or its text is null, so getReplayTileText
        // always receives non-null strings.
        String title = "";
        if (titleLine != null) {
            String string = titleLine.text;
            if (string != null) {
                title = string;
            }
        }
        String description = finalResourceDependencies.getReplayTileText(provider, title);
        setContentDescription(description);
        if (showLogo) {
            String logoUri = model.logoUri;
            // logoSource may be null here when only logoUri made showLogo true; both values are
            // handed to loadLogo as they are.
            String logoSource = model.provider;

            ProviderLogoView logoImageView = findViewById(R.id.logoImageView);
            Intrinsics.checkNotNullExpressionValue(logoImageView, "logoImageView");
            if (logoImageView.getVisibility() != VISIBLE) {
                logoImageView.setVisibility(VISIBLE);
            }
            // mask 12 leaves the two boolean arguments at their defaults
            logoImageView.loadLogo(logoUri, logoSource, true, false);
        } else {
            ProviderLogoView logoImageView = findViewById(R.id.logoImageView);
            Intrinsics.checkNotNullExpressionValue(logoImageView, "logoImageView");
            if (logoImageView.getVisibility() != GONE) {
                logoImageView.setVisibility(GONE);
            }
        }
    }
}
