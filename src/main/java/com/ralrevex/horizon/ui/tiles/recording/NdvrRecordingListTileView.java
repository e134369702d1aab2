/*
 * List-row recording tile showing a poster card stack and up to four text lines, the fourth being
 * a watched label. As in the grid tile, viewPoster only stores the poster, and images load when
 * the CardStackView calls onCardAdded. That call follows the layout of the cards set by
 * setImagesCount. correctLines keeps the first line to one line and hides the other lines while
 * they are empty.
 */
package com.ralrevex.horizon.ui.tiles.recording;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.basic.ListBasicTileView;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;

public class NdvrRecordingListTileView extends ListBasicTileView implements CardStackView.OnCardsAddedListener, INdvrRecordingTileView {
    private final CardStackView cardStack;
    private final String lockedLabel;
    private final Context context;
    private String posterUrl;
    private IPosterViewDelegate posterDelegate;
    private TextView watchedLabelView;
    /**
     * Loads the poster tinted with DarknessOpacity40 for the card one step behind the front, with
     * the on-demand fallback on error.
     */
    private final IPosterViewDelegate shadedPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(context)
                    .url(url)
                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                    .crossFade()
                    .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                    .colorTransformation(ContextCompat.getColor(context, R.color.DarknessOpacity40))
                    .into(imageView);

        }
    };
    /**
     * Same load, tinted with DarknessOpacity66, for the card two steps behind the front.
     */
    private final IPosterViewDelegate dimmedPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(context)
                    .url(url)
                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                    .crossFade()
                    .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                    .colorTransformation(ContextCompat.getColor(context, R.color.DarknessOpacity66))
                    .into(imageView);
        }
    };

    public NdvrRecordingListTileView(Context context) {
        this(context, null);
    }

    public NdvrRecordingListTileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdvrRecordingListTileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.lockedLabel = context.getString(R.string.ACCESSIBILITY_LOCKED);
        // The stack is looked up after super returns, so the layout must exist by then. This tile
        // registers itself to receive the post-layout callback.
        cardStack = (CardStackView) findViewById(R.id.card_poster);
        cardStack.setOnCardsAddedListener(this);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Bound before super.onCreateView, so the field is already set if the base setup reaches
        // correctLines, which uses it.
        watchedLabelView = (TextView) findViewById(R.id.fourth_line);
        super.onCreateView(context, attrs);
    }

    @Override
    public void showLockIcon(Drawable lockIcon) {
        // The icon is shown only when the first line has text, and the locked label is appended to
        // the spoken description.
        if (mFirstLine.length() > 0) {
            mFirstLine.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
            mFirstLine.setContentDescription(mFirstLine.getText() + ". " + lockedLabel);
        }
    }

    @Override
    public void correctLines() {
        mFirstLine.setMaxLines(1);
        // hideIfEmpty sets visibility in both directions, so a line that regains text reappears on
        // the next call.
        hideIfEmpty(mSecondLine);
        hideIfEmpty(mThirdLine);
        hideIfEmpty(watchedLabelView);
    }

    @Override
    public void showWatchedLabel(@NonNull String label) {
        watchedLabelView.setText(label);
        // Re-running correctLines makes the new label visible, or hides it if the label is an
        // empty string.
        correctLines();
    }

    @Override
    public void hideWatchedLabel() {
        // Only hides the label: a later correctLines shows it again while its text is non-empty.
        watchedLabelView.setVisibility(GONE);
    }

    private static void hideIfEmpty(TextView textView) {
        // A line with no text becomes GONE; any other length makes it VISIBLE.
        textView.setVisibility(textView.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setImagesCount(int count) {
        cardStack.setItemsCount(count);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_recording_tile;
    }

    @Override
    public void viewPoster(@Nullable String posterUrl, @NonNull IPosterViewDelegate posterDelegate) {
        this.posterUrl = posterUrl;
        this.posterDelegate = posterDelegate;
    }

    /**
     * A single card gets the plain poster. Otherwise images go by position from the front (last)
     * card: front plain, next shaded, the one behind it dimmed, and cards further back get none.
     * posterDelegate must already be set by viewPoster.
     */
    @Override
    public void onCardAdded() {
        int childCount = cardStack.getChildCount();
        if (childCount == 1) {
            posterDelegate.display(posterUrl, (ImageView) cardStack.getChildAt(0).findViewById(R.id.image_view));
        } else {
            for (int i = 0; i < childCount; i++) {
                // depth counts back from the front card. With 4 cards: i=3 is plain, i=2 shaded,
                // i=1 dimmed, and i=0 gets no image.
                int depth = childCount - 1 - i;
                if (depth == 0) {
                    posterDelegate.display(posterUrl, (ImageView) cardStack.getChildAt(i).findViewById(R.id.image_view));
                } else if (depth == 1) {
                    shadedPosterDelegate.display(posterUrl, (ImageView) cardStack.getChildAt(i).findViewById(R.id.image_view));
                } else if (depth == 2) {
                    dimmedPosterDelegate.display(posterUrl, (ImageView) cardStack.getChildAt(i).findViewById(R.id.image_view));
                }
            }
        }
    }
}
