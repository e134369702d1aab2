/*
 * List tile for a cloud recording whose poster area is a CardStackView of stacked cards. Callers
 * set the card count with setImagesCount and store the poster URL and loader with viewPoster. Each
 * time the stack reports an added card, onCardAdded loads that URL into the cards' image views.
 * viewPoster must run before any card is added, since onCardAdded calls the stored delegate.
 */
package com.ralrevex.horizon.ui.tiles.recording;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.basic.ListBasicTileView;

public class CloudRecordingListTileView extends ListBasicTileView implements CardStackView.OnCardsAddedListener, ICloudRecordingTileView {

    final Context context;
    private final CardStackView cardStack;
    private final String lockedDescription;
    private String posterUrl;
    private IPosterViewDelegate posterDelegate;
    /**
     * Both wrapper delegates forward to whatever posterDelegate is current at call time, so a
     * later viewPoster also changes what they call.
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

    public CloudRecordingListTileView(Context context) {
        this(context, null);
    }

    public CloudRecordingListTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudRecordingListTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        lockedDescription = context.getString(R.string.ACCESSIBILITY_LOCKED);
        cardStack = (CardStackView)findViewById(R.id.card_poster);
        cardStack.setOnCardsAddedListener(this);
    }

    @Override
    public void showLockIcon(Drawable icon) {
        // The lock icon and the locked accessibility suffix are applied only when the first line
        // has text; for example, "News" becomes the description "News. " followed by the locked
        // string.
        if (mFirstLine.length() > 0) {
            mFirstLine.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            mFirstLine.setContentDescription(mFirstLine.getText() + ". " + lockedDescription);
        }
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

    @Override
    public void onCardAdded() {
        // Each added card reloads the poster into all current cards, not just the new one.
        int cardNum = cardStack.getChildCount();
        if (cardNum == 1) {
            posterDelegate.display(posterUrl, (ImageView)cardStack.getChildAt(0).findViewById(R.id.image_view));
        } else {
            // Only cards at indices 0 to 2 get a poster; any further card is left without one.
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
