/*
 * Channel tile built from view_most_watched_channels_tile. bindModel copies a SelsaLiaChannelsTile
 * into two text lines, a replay icon on the first line, the channel logo and the content
 * description. Empty text lines are set to GONE, and the logo goes through ImageLoader into the
 * logo image view. getView returns the tile itself.
 */
package com.ralrevex.horizon.ui.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.orionandroid.R;

import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import app.image.DiskCacheStrategy;
import app.image.ImageConfig;
import app.image5.ImageLoader;
import app.tile.Tile;
import app.tile.TileViewProvider;

public final class SelsaLiaChannelsTileView extends ConstraintLayout implements TileViewProvider {
    /**
     * Null or empty text hides the first line. Non-empty text sets the text and makes the line
     * visible.
     */
    private final void setPrimaryText(String text) {
        boolean z = true;
        if (text != null && text.length() != 0) {
            z = false;
        }
        if (z) {
            TextView textView = (TextView) findViewById(R.id.firstLineTextView);
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.firstLineTextView)).setText(text);
            ((TextView) findViewById(R.id.firstLineTextView)).setVisibility(View.VISIBLE);
        }
    }

    public final void bindModel(Tile.SelsaLiaChannelsTile selsaLiaChannelsTile) {
        setPrimaryText(selsaLiaChannelsTile.primaryTextLine);
        String secondaryTextLine = selsaLiaChannelsTile.secondaryTextLine;
        // The icon is picked by enum position: ordinal 1 gives the normal replay icon, 2 the
        // greyed-out one, and any other gives 0 for none. Reordering the enum constants changes
        // which icon appears.
        int ordinal = selsaLiaChannelsTile.replayIcon.ordinal();
        int replayIcon;
        if (ordinal == 1) {
            replayIcon = R.drawable.ic_inline_icons_replay_normal;
        } else if (ordinal == 2) {
            replayIcon = R.drawable.ic_inline_icons_replay_greyed_out;
        } else {
            replayIcon = 0;
        }
        // The icon is placed or cleared only when the second line has text. With an empty second
        // line, the first line keeps whatever drawable it already had.
        if (secondaryTextLine == null || secondaryTextLine.length() == 0) {
            TextView textView = (TextView) findViewById(R.id.secondLineTextView);
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.secondLineTextView)).setText(secondaryTextLine);
            ((TextView) findViewById(R.id.secondLineTextView)).setVisibility(View.VISIBLE);
            if (replayIcon != 0) {
                TextView textView2 = (TextView) findViewById(R.id.firstLineTextView);
                Context context = getContext();
                // The icon goes in the first line's left compound slot, at its intrinsic size.
                textView2.setCompoundDrawablesWithIntrinsicBounds(ResourceDrawables.loadDrawable(context, replayIcon), null, null, null);
            } else {
                TextView textView3 = (TextView) findViewById(R.id.firstLineTextView);
                textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        String logoUri = selsaLiaChannelsTile.logoUri;
        Context context2 = ((ImageView) findViewById(R.id.channelLogoImageView)).getContext();
        // The loader gets the URI, the HTTP disk cache strategy and the RGB 565 decode preference
        // before into() is given the target view.
        ImageLoader from = ImageLoader.from(context2);
        from.load2(logoUri);
        from.setCacheStrategy(DiskCacheStrategy.HTTP);
        from.setDecodeFormat(ImageConfig.PREFER_RGB_565);
        ImageView imageView = (ImageView) findViewById(R.id.channelLogoImageView);
        from.into(imageView);
        // A null accessibilityDescription clears the tile's content description.
        setContentDescription(selsaLiaChannelsTile.accessibilityDescription);
    }

    public SelsaLiaChannelsTileView(Context context) {
        this(context, null, 0);
    }

    public SelsaLiaChannelsTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelsaLiaChannelsTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this tile (attach true), so bindModel finds the lines and the logo through
        // its own findViewById.
        AppUtilsKt.inflateView(this, R.layout.view_most_watched_channels_tile, true);
    }

    @Override
    public View getView() {
        return this;
    }
}
