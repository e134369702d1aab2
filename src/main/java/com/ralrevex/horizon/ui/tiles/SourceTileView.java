/*
 * Source tile with a primary TileTextLineView and a secondary TextView from view_source_tile, on a
 * bg_source_tile background set in onCreateView. setPrimaryString and setSecondaryString fill or
 * collapse each line, and setContentEnabled dims both lines. updateAccessibilityDescription has
 * the StringCatalog's accessibility strings build the tile's description from the channel name,
 * the primary line's full content description, the metadata and the favourite flag.
 */
package com.ralrevex.horizon.ui.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

import kotlin.Lazy;
import app.metrics.StringCatalog;
import app.tile.TileTextLine;
import app.util2.AppUtils;

public final class SourceTileView extends InflateConstraintLayout implements KoinComponent {
    /**
     * Wraps a ResourceDependenciesLazy and is read through getResourceDependencies when the
     * description is built.
     */
    public final Lazy resourceDependenciesLazy;

    private StringCatalog getResourceDependencies() {
        return (StringCatalog) resourceDependenciesLazy.getValue();
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        setBackgroundResource(R.drawable.bg_source_tile);
    }

    public final void updateAccessibilityDescription(String channelName, String metadata, boolean isFavorite) {
        // Reads the primary line's current content description. Call it after setPrimaryString, or
        // the description will match the previous text.
        setContentDescription(getResourceDependencies().getAccessibilityStrings().getSourceTileText(channelName, ((TileTextLineView) findViewById(R.id.primaryString)).getFullContentDescription(), metadata, isFavorite));
    }

    public SourceTileView(Context context) {
        this(context, null, 0);
    }

    public SourceTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SourceTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.resourceDependenciesLazy = AppUtils.lazyValue(new ResourceDependenciesLazy(getKoin().getRootScope(), null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_source_tile;
    }

    public final void setContentEnabled(boolean z) {
        // Disabled content is drawn at 30% opacity. The tile background keeps full opacity.
        float f = z ? 1.0f : 0.3f;
        ((TileTextLineView) findViewById(R.id.primaryString)).setAlpha(f);
        ((TextView) findViewById(R.id.secondaryString)).setAlpha(f);
    }

    public final void setPrimaryString(TileTextLine textLine) {
        boolean z = true;
        // textLine.text must not be null, since length() is called on it.
        boolean z2 = textLine.text.length() == 0;
        boolean z3 = textLine.icon1 == null && textLine.icon2 == null && textLine.icon3 == null && textLine.icon4 == null && textLine.icon5 == null;
        if (!z2 || !z3) {
            z = false;
        }
        // The line is hidden only when the text is empty and all five icons are null. Empty text
        // with icon1 set still shows the line.
        if (z) {
            TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.primaryString);
            if (tileTextLineView.getVisibility() != View.GONE) {
                tileTextLineView.setVisibility(View.GONE);
            }
            return;
        }
        TileTextLineView tileTextLineView2 = (TileTextLineView) findViewById(R.id.primaryString);
        if (tileTextLineView2.getVisibility() != View.VISIBLE) {
            tileTextLineView2.setVisibility(View.VISIBLE);
        }
        tileTextLineView2.setLineText(textLine.text, Integer.valueOf(textLine.color));
        // Only icon1 to icon3 are passed on, with null for the fourth and fifth slots.
        TileTextLineView.setIconsWithDefaults(tileTextLineView2, textLine.icon1, textLine.icon2, textLine.icon3, null, null, 24);
        tileTextLineView2.setMaxLines(textLine.maxLines);
    }

    public final void setSecondaryString(String str) {
        String str2 = str;
        // Null or empty text hides the secondary line with GONE; any other text is set and shown.
        if (str2 != null && str2.length() > 0) {
            ((TextView) findViewById(R.id.secondaryString)).setText(str);
            TextView textView = (TextView) findViewById(R.id.secondaryString);
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        TextView textView2 = (TextView) findViewById(R.id.secondaryString);
        if (textView2.getVisibility() != View.GONE) {
            textView2.setVisibility(View.GONE);
        }
    }
}
