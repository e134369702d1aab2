/*
 * Grid tile for a recording that shows its poster as a CardStackView pile. viewPoster only stores
 * the URL and delegate. Images are loaded in onCardAdded, which the stack calls after each layout,
 * so viewPoster must precede the layout that setImagesCount triggers. onCardAdded also moves the
 * selection and watched labels clear of the stack offsets. Selection state is copied to every card
 * both there and in setSelected.
 */
package com.ralrevex.horizon.ui.tiles.recording;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.basic.GridPercentBasicTileView;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.utils.UiUtil;

public class NdvrRecordingGridTileView extends GridPercentBasicTileView implements CardStackView.OnCardsAddedListener, INdvrRecordingTileView {
    private final CardStackView cardStack;
    private final String lockedLabel;
    private final Context context;
    private String posterUrl;
    private IPosterViewDelegate posterDelegate;
    @Px
    private final int selectionMargin;
    /**
     * Loads the poster tinted with the DarknessOpacity40 color, for the card just behind the front
     * one. The source image is cached on disk, and the on-demand fallback is shown on error.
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
     * Same load, but tinted with DarknessOpacity66, for the third card from the front.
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

    public NdvrRecordingGridTileView(Context context) {
        this(context, null);
    }

    public NdvrRecordingGridTileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdvrRecordingGridTileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.lockedLabel = context.getString(R.string.ACCESSIBILITY_LOCKED);
        // The stack is looked up right after super returns, so the layout must already be inflated
        // by then. Registering as listener ties poster loading to each stack layout.
        cardStack = (CardStackView) findViewById(R.id.card_poster);
        cardStack.setOnCardsAddedListener(this);
        selectionMargin = UiUtil.dimenToPx(getResources(), R.dimen.tile_selection_grid_margin);
    }

    @Override
    public void showLockIcon(Drawable lockIcon) {
        // The icon is added only when the first line has text. The spoken description becomes the
        // title, a period and the locked label.
        if (mFirstLine.length() > 0) {
            mFirstLine.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
            mFirstLine.setContentDescription(mFirstLine.getText() + ". " + lockedLabel);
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
        // Only stores the poster and delegate; nothing loads until the next onCardAdded.
        this.posterUrl = posterUrl;
        this.posterDelegate = posterDelegate;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        for (int i = 0; i < cardStack.getChildCount(); i++) {
            cardStack.getChildAt(i).setSelected(selected);
        }
    }

    protected void setWatchedLabelBottomOffset(@Px int bottomOffset) {
        // Does nothing when there is no watched label or its params carry no margins.
        if (mWatchedLabelText != null
                && mWatchedLabelText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWatchedLabelText.getLayoutParams();
            if (params.bottomMargin != bottomOffset) {
                params.bottomMargin = bottomOffset;
            }
            mWatchedLabelText.setLayoutParams(params);
        }
    }

    @Override
    public void onCardAdded() {
        int childCount = cardStack.getChildCount();
        // With 3 cards and a horizontal shift of 10, the selection label sits selectionMargin + 20
        // px from the right. The watched label is raised by twice the vertical shift, clearing the
        // space the back cards use.
        setSelectionLabelRightOffset(selectionMargin + cardStack.getHorizontalChildShift() * (childCount - 1));
        setWatchedLabelBottomOffset(cardStack.getVerticalChildShift() * (childCount - 1));
            for (int i = 0; i < childCount; i++) {
                View child = cardStack.getChildAt(i);
                child.setSelected(isSelected());
                // The last child is the front card and gets the caller's plain poster; the next
                // two back get shaded and dimmed copies, and deeper cards get none. posterDelegate
                // must already be set by viewPoster.
                if (i == childCount - 1) {
                    posterDelegate.display(posterUrl, (ImageView) child.findViewById(R.id.image_view));
                } else if (i == childCount - 2) {
                    shadedPosterDelegate.display(posterUrl, (ImageView) child.findViewById(R.id.image_view));
                } else if (i == childCount - 3) {
                    dimmedPosterDelegate.display(posterUrl, (ImageView) child.findViewById(R.id.image_view));
                }
            }
    }
}
