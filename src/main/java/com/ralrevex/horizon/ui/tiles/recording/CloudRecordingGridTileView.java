package com.ralrevex.horizon.ui.tiles.recording;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.basic.GridPercentBasicTileView;

/**
 * Grid view that used for cloud recording item (after tile generation/resolving).
 * This view should have specific imageview for poster to be able to properly
 * show all multiple posters, so each poster will be loaded by {@link IPosterViewDelegate}
 * to insure proper behaviour when imageview will be re-created, so loading won't be crushed.
 * <p>
 * Before we can set posters {@link #setImagesCount(int)} should be called
 * to update cards count in the {@link CardStackView}
 */

public class CloudRecordingGridTileView extends GridPercentBasicTileView implements CardStackView.OnCardsAddedListener, ICloudRecordingTileView {

    final Context context;
    private final CardStackView cardStack;
    private final String lockedDescription;
    private String posterUrl;
    private IPosterViewDelegate posterDelegate;
    /**
     * These delegates read posterDelegate at call time, so they use the latest one from
     * viewPoster. They fail if viewPoster was never called.
     */
    private final IPosterViewDelegate secondPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(String url, ImageView imageView) {
            posterDelegate.display(url, imageView);
        }
    };
    private final IPosterViewDelegate firstPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(String url, ImageView imageView) {
            posterDelegate.display(url, imageView);
        }
    };

    public CloudRecordingGridTileView(Context context) {
        this(context, null);
    }

    public CloudRecordingGridTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudRecordingGridTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Read once and appended to the first line's description when locked.
        lockedDescription = context.getString(R.string.ACCESSIBILITY_LOCKED);
        // This works only if the super constructor inflated a layout containing card_poster. A
        // null result fails on the next line.
        cardStack = (CardStackView)findViewById(R.id.card_poster);
        cardStack.setOnCardsAddedListener(this);
    }

    @Override
    public void showLockIcon(Drawable icon) {
        // An empty first line gets neither the icon nor the locked description.
        if (mFirstLine.length() > 0) {
            mFirstLine.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // E.g. "Title" becomes "Title. " followed by the locked text.
            mFirstLine.setContentDescription(mFirstLine.getText() + ". " + lockedDescription);
        }
    }

    @Override
    public void setImagesCount(int count) {
        // Call this before posters are shown. Poster loading starts when the stack reports added
        // cards.
        cardStack.setItemsCount(count);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_recording_tile;
    }

    @Override
    public void viewPoster(@Nullable String posterUrl, @NonNull IPosterViewDelegate posterDelegate) {
        // Only stores the values; loading happens in onCardAdded. If cards are added before this
        // call, posterDelegate is null and onCardAdded throws.
        this.posterUrl = posterUrl;
        this.posterDelegate = posterDelegate;
    }

    @Override
    public void onCardAdded() {
        // Every card shows the same posterUrl.
        int cardNum = cardStack.getChildCount();
        if (cardNum == 1) {
            posterDelegate.display(posterUrl, (ImageView)cardStack.getChildAt(0).findViewById(R.id.image_view));
        } else {
            // Only the first three cards get a poster; any later cards stay empty.
            for (int i = 0; i < cardNum; i++) {
                if (i == 2) {
                    posterDelegate.display(posterUrl, (ImageView)cardStack.getChildAt(i).findViewById(R.id.image_view));
                } else if (i == 1) {
                    secondPosterDelegate.display(posterUrl, (ImageView)cardStack.getChildAt(i).findViewById(R.id.image_view));
                } else if (i == 0) {
                    firstPosterDelegate.display(posterUrl, (ImageView)cardStack.getChildAt(i).findViewById(R.id.image_view));
                }
            }
        }
    }
}
