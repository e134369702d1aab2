/*
 * Episode card inflated from adapter_episode_card into itself, holding a still image, play and
 * more buttons, a progress bar, a message group and a long-description container. An
 * ActiveStateSource from the Koin root scope decides accessibility behaviour. When it reports
 * active, the long-description container is shown at construction, and the listeners given to
 * showExternalAppLogo and setPlayButtonClickListener are also set on the whole card.
 * setWatchProgress drives the progress bar and message group together, setSelected mirrors the
 * card's selection onto some children, and getView hands out the still image view.
 */
package com.ralrevex.horizon.ui.tiles;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.uicomponents.styleguide.QuietMaterialButton;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

import ui.sheet.ActiveStateSource;
import app.accessibility3.DisabledAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import kotlin.Lazy;
import app.tile.TileViewProvider;
import app.util2.AppUtils;

public final class EpisodeCardTileView extends ConstraintLayout implements TileViewProvider, KoinComponent {
    /**
     * Must be assigned before any getAccessibilityService call; the constructor sets it before
     * inflating and checking the service.
     */
    public final Lazy accessibilityServiceLazy;

    private ActiveStateSource getAccessibilityService() {
        return (ActiveStateSource) accessibilityServiceLazy.getValue();
    }

    public final void hideMessageGroup() {
        Group messageGroup = (Group) findViewById(R.id.episodeCardMessageGroup);
        if (messageGroup.getVisibility() != View.GONE) {
            messageGroup.setVisibility(View.GONE);
        }
    }

    public final void showExternalAppLogo(View.OnClickListener clickListener) {
        AppCompatImageView appLogo = (AppCompatImageView) findViewById(R.id.episodeCardExternalAppLogoImageView);
        if (appLogo.getVisibility() != View.VISIBLE) {
            appLogo.setVisibility(View.VISIBLE);
        }
        ((BitmapRendererView) findViewById(R.id.episodeCardStillView)).setOnClickListener(clickListener);
        // The still image gets the same listener as well. With the service active the whole card
        // does too, so activating the focused card runs the same action.
        if (getAccessibilityService().isActive()) {
            setOnClickListener(clickListener);
        }
    }

    public final void setPlayButtonClickListener(View.OnClickListener clickListener) {
        AppCompatImageButton playButton = (AppCompatImageButton) findViewById(R.id.episodeCardPlayButtonView);
        // DST Porter-Duff mode keeps the destination pixels and drops the tint colour, so any tint
        // on the button has no visible effect.
        playButton.setImageTintMode(PorterDuff.Mode.DST);
        if (playButton.getVisibility() != View.VISIBLE) {
            playButton.setVisibility(View.VISIBLE);
        }
        playButton.setOnClickListener(clickListener);
        ((BitmapRendererView) findViewById(R.id.episodeCardStillView)).setOnClickListener(clickListener);
        // Same pattern as showExternalAppLogo. Calling both leaves the card and still image with
        // whichever listener was set last.
        if (getAccessibilityService().isActive()) {
            setOnClickListener(clickListener);
        }
    }

    public EpisodeCardTileView(Context context) {
        this(context, null, 0);
    }

    public EpisodeCardTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpisodeCardTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getKoin only makes a static AppUtils call and uses no instance state, so the root scope
        // can be reached this early in the constructor.
        this.accessibilityServiceLazy = AppUtils.lazyValue(new AccessibilityServiceLazy(getKoin().getRootScope(), null, null));
        int i = R.layout.adapter_episode_card;
        // Inflates into this view (attach true), so the card's children are found through its own
        // findViewById.
        AppUtilsKt.inflateView(this, i, true);
        ((QuietMaterialButton) findViewById(R.id.episodeCardMoreButtonView)).setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        // Checked once here, so the container keeps its layout visibility if the service becomes
        // active later.
        if (getAccessibilityService().isActive()) {
            View longContentDescriptionContainer = findViewById(R.id.longContentDescriptionContainer);
            if (longContentDescriptionContainer.getVisibility() != View.VISIBLE) {
                longContentDescriptionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final void setLongAccessibilityDescription(String description) {
        findViewById(R.id.longContentDescriptionContainer).setContentDescription(description);
    }

    public final void setLongInfoClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.longContentDescriptionContainer).setOnClickListener(clickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // isSelected() is read after super, so the border, synopsis and progress bar follow the
        // value just stored.
        findViewById(R.id.episodeCardBorderView).setSelected(isSelected());
        ((TextView) findViewById(R.id.episodeCardSynopsisTextView)).setSelected(isSelected());
        ((HznBasicProgressBar) findViewById(R.id.episodeCardPlayProgressBar)).setSelected(isSelected());
        // The long-description container and the more button are forced unselected whatever the
        // card's state.
        findViewById(R.id.longContentDescriptionContainer).setSelected(false);
        ((QuietMaterialButton) findViewById(R.id.episodeCardMoreButtonView)).setSelected(false);
    }

    public final void setShortAccessibilityDescription(String description) {
        setContentDescription(description);
    }

    public final void setWatchProgress(Integer num) {
        HznBasicProgressBar hznBasicProgressBar = (HznBasicProgressBar) findViewById(R.id.episodeCardPlayProgressBar);
        // If the bar is not found, neither the bar nor the message group changes.
        if (hznBasicProgressBar != null) {
            // Null, 0 and negative values hide the bar and the message group. 45 shows the bar at
            // 45 with the group hidden. Exactly 100 also shows the group, while 120 shows the bar
            // but hides the group.
            if (num != null && num.intValue() > 0) {
                if (hznBasicProgressBar.getVisibility() != View.VISIBLE) {
                    hznBasicProgressBar.setVisibility(View.VISIBLE);
                }
                hznBasicProgressBar.setProgress(num);
                if (num.intValue() == 100) {
                    Group messageGroup = (Group) findViewById(R.id.episodeCardMessageGroup);
                    if (messageGroup.getVisibility() != View.VISIBLE) {
                        messageGroup.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideMessageGroup();
                }
            } else {
                if (hznBasicProgressBar.getVisibility() != View.GONE) {
                    hznBasicProgressBar.setVisibility(View.GONE);
                }
                hideMessageGroup();
            }
        }
    }

    @Override
    public View getView() {
       // TileViewProvider callers get the still image, not the whole card.
       return (BitmapRendererView) findViewById(R.id.episodeCardStillView);
   }
}
