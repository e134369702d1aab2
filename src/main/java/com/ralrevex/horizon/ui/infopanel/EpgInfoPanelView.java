/*
 * Shows program-guide details in a panel that slides vertically: hiding translates it down by its
 * own height, and showing returns it to zero translation. onCreateView looks up the inflated child
 * views once and reads the screen height, animation duration and scroll dimensions that slideInAt
 * later uses. Callers fill the panel through the setters and builders, then reveal parts with
 * showContent and showPosterIfEnabled. A VisibilityListener receives hide notifications and the
 * two scroll amounts computed in slideInAt. isShown is redefined to mean that the panel sits at
 * zero translation.
 */
package com.ralrevex.horizon.ui.infopanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.actions3.ActionButtonsBuilder;
import app.util.CommonExtensionsKt;
import app.features2.FeatureFlagsKt;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.session5.AccountCapabilities;

import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.horizon.ui.metadata.primary.PrimaryMetadataView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

import di.inject.DependencyResolver;

import functional.Lazy;

import java.util.ArrayList;
import java.util.List;

import metadata.primary.PrimaryMetadataBuilder;

import panelcallbacks.PosterBitmapListener;
import panelcallbacks.PosterErrorListener;
import panelcallbacks.PreDrawCallback;

import playback.events.AdController;

import gestures.SwipeListener;

public class EpgInfoPanelView extends InflateRelativeLayout {
    public final Lazy<AdController> settingsProvider = DependencyResolver.inject(AdController.class, null, null, 6);
    /**
     * Optional; every call site checks it for null, so a panel with no listener still animates but
     * reports nothing.
     */
    public VisibilityListener visibilityListener;
    public int animationDuration;
    public int panelHeight;
    public int scrollOffset;
    public int screenHeight;
    public TextView description;
    public AppCompatImageView poster;
    public TextView actionMessage;
    public View progressView;
    public TextView primaryTitle;
    public TextView schedule;
    /**
     * Read from a boolean resource; when false the poster stays GONE even if showPosterIfEnabled
     * is called.
     */
    public boolean showPoster;
    public ActionButtonsView actionButtons;
    public PrimaryMetadataView primaryMetadataView;
    public String epgInfoPanelId;

    public EpgInfoPanelView(Context context) {
        super(context);
    }

    public EpgInfoPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        poster = findViewById(R.id.epg_inf_pan_poster);
        primaryTitle = findViewById(R.id.epg_inf_pan_title);
        schedule = findViewById(R.id.epg_inf_pan_secondary_title);
        primaryMetadataView = findViewById(R.id.epg_inf_pan_primary_metadata);
        description = findViewById(R.id.epg_inf_pan_description);
        actionButtons = findViewById(R.id.epg_inf_pan_actions_compact);
        actionMessage = findViewById(R.id.epg_inf_pan_action_message);
        showPoster = context.getResources().getBoolean(R.bool.should_show_epg_info_panel_poster);
        // findViewById returns null when the layout has no poster id, hence the null checks here
        // and in showPosterIfEnabled.
        if (!showPoster) {
            if (poster != null) {
                poster.setVisibility(GONE);
            }
        }

        // The action buttons receive the list of action type ids they may display before any
        // content is bound.
        actionButtons.uniqueTypeIds = getVisibleActions();

        progressView = findViewById(R.id.epg_inf_pan_progress);
        // Full display height in pixels; slideInAt subtracts the panel height from it to get the
        // free space above the panel.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        scrollOffset = getResources().getDimensionPixelOffset(R.dimen.epg_inf_pan_y_offset_to_scroll);
        panelHeight = getResources().getDimensionPixelOffset(R.dimen.epg_inf_pan_height);
        // A swipe on the panel hides it exactly like an explicit hide call, including the onHidden
        // notification.
        setOnTouchListener(new SwipeListener(context) {
            @Override
            public void onSwipe() {
                hide();
            }
        });

    }

    /**
     * Builds the allowed action ids: a fixed base set of five, plus two more only when the account
     * capabilities report isTrailer. The numbers are passed through unchanged to the action
     * buttons.
     */
    private List<Integer> getVisibleActions() {
        final List<Integer> actions = new ArrayList<>();

        actions.add(2);
        actions.add(3);
        actions.add(4);
        actions.add(5);


        actions.add(9);

        // Resolved afresh on every call rather than held in a lazy field.
        final AccountCapabilities capabilities = DependencyResolver.get(AccountCapabilities.class, null, null, 6);
        if (capabilities.isTrailer()) {
            actions.add(8);
            actions.add(11);
        }

        return actions;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_epg_info_panel;
    }

    public void hideActionMessage() {
        actionMessage.setText("");
        actionMessage.setVisibility(INVISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(GONE);
    }

    /**
     * Slides the panel down by its current height. onHidden fires right away, not when the
     * animation ends, so listeners see the hide before it is visually complete.
     */
    public void hide() {
        animate().translationY(getHeight()).setDuration(animationDuration).start();
        if (visibilityListener != null) {
            visibilityListener.onHidden();
        }
    }

    /**
     * Animates back to zero translation and then reports two scroll amounts derived from top to
     * the listener.
     */
    public void slideInAt(int top) {
        animate().translationY(0).setDuration(animationDuration).start();
        int offset = scrollOffset;
        // The free space above the panel is screenHeight minus panel height; a top within it needs
        // no scroll, otherwise the overshoot is used. Example: screen 1920, panel 600, top 1500
        // gives 1500 - 1320 = 180.
        Integer value = screenHeight - getHeight() >= top ? 0 : top - (screenHeight - getHeight());
        // The first value is capped at the panel height and the rest moves into offset. Example:
        // top 2400 gives 1080, so offset grows by 480 and the value becomes 600.
        if (value > getHeight()) {
            offset += value - getHeight();
            value = getHeight();
        }

        if (this.visibilityListener != null) {
            this.visibilityListener.onScrollRequested(value, offset);
        }
    }

    public void showActionMessage() {
        actionMessage.setVisibility(VISIBLE);
    }

    public void showContent() {
        primaryTitle.setVisibility(VISIBLE);
        // The schedule line collapses when its text is empty, so it leaves no gap.
        schedule.setVisibility(schedule.getText().length() > 0 ? VISIBLE : GONE);
        primaryMetadataView.setVisibility(VISIBLE);
        description.setVisibility(VISIBLE);
        actionButtons.setVisibility(VISIBLE);
        actionMessage.setVisibility(VISIBLE);

        // Behind a feature flag, a callback is run once the action buttons are about to be drawn,
        // when their layout is known.
        if (FeatureFlagsKt.isInstagramShareEnabled()) {
            ViewFragmentKt.doOnPreDraw(actionButtons, new PreDrawCallback(this));
        }
    }

    public void showPosterIfEnabled() {
        if (showPoster) {
            if (poster != null) {
                poster.setVisibility(VISIBLE);
            }
        }
    }

    public ActionButtonsBuilder getActionsBuilder() {
        return actionButtons.getBuilder();
    }

    public String getEpgInfoPanelId() {
        return epgInfoPanelId;
    }

    public PrimaryMetadataBuilder getPrimaryMetadataBuilder() {
        return primaryMetadataView.getBuilder();
    }

    /**
     * True only while the panel is at zero translation, so hidden or still-animating panels count
     * as not shown whatever their visibility flag says.
     */
    @Override
    public boolean isShown() {
        return getTranslationY() == 0;
    }

    public void setActionMessage(int resId) {
        actionMessage.setText(resId);
    }

    public void setActionMessage(CharSequence text) {
        actionMessage.setText(text);
    }

    public void setDescription(CharSequence description) {
        this.description.setText(description);
    }

    public void setEpgInfoPanelId(String epgInfoPanelId) {
        this.epgInfoPanelId = epgInfoPanelId;
    }

    /**
     * The listeners receive this panel. On a failed load the fallback drawable is set as the error
     * image, and the source image is what gets cached on disk.
     */
    public void setPoster(String bitmapUrl) {
        ImageLoader loader = ImageLoader.from(getContext().getApplicationContext());
        loader.load2(bitmapUrl);
        Drawable fallback = CommonExtensionsKt.getDrawableCompat(getContext(), R.drawable.ic_fallback_linear);
        loader.imageResource.errorDrawable = fallback;
        loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        loader.setBitmapListener(new PosterBitmapListener(this));
        loader.setErrorListener(new PosterErrorListener(this));
        loader.into(poster);
    }

    public void setSecondaryTitle(CharSequence schedule) {
        this.schedule.setText(schedule);
    }

    public void setTitle(CharSequence title) {
        primaryTitle.setText(title);
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Implemented by the host: onScrollRequested gets the two values computed in slideInAt, and
     * onHidden is called from hide.
     */
    public interface VisibilityListener {
        void onScrollRequested(int topOffset, int offset);

        void onHidden();
    }
}
