/*
 * A most-watched live card whose views are bound once in onCreateView and then filled by setters.
 * Besides plain text and bitmap setters, it builds a spoken description for the metadata area from
 * a SelsaLiaItemModel. It also picks the replay icon drawable from ids held by a lazily resolved
 * ConfigProvider.
 */
package com.ralrevex.orionandroid.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import lazy.LazyValue;

import di.inject.DependencyResolver;

import app.metrics.ConfigProvider;

/**
 * Inflated card for one most-watched live item. Its views are filled through the setters below,
 * which expect onCreateView to have run.
 */
public class CarouselLiveItemView extends InflateConstraintLayout {
    /**
     * Resolved through DependencyResolver.inject in both constructors; the provider is read only
     * in setReplayIcon, through getValue.
     */
    public final LazyValue<ConfigProvider> modelProvider;

    public ImageView posterView;
    public TextView titleView;
    public ProviderLogoView providerLogoView;
    public ImageView replayIconView;
    public TextView timeView;
    public PrimaryMaterialButton actionButton;
    public View metadataView;

    public CarouselLiveItemView(Context context) {
        super(context);
        modelProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    }

    public CarouselLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modelProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        posterView = findViewById(R.id.most_watched_info_image);
        titleView = findViewById(R.id.most_watched_info_title);
        providerLogoView = findViewById(R.id.most_watched_info_logo);
        metadataView = findViewById(R.id.most_watched_metadata);
        replayIconView = findViewById(R.id.most_watched_info_replay_icon);
        timeView = findViewById(R.id.most_watched_info_time);
        actionButton = findViewById(R.id.most_watched_info_button);
    }

    public void hidePoster() {
        // GONE rather than INVISIBLE, so the poster stops taking layout space.
        posterView.setVisibility(GONE);
    }

    public ImageView getPosterView() {
        return posterView;
    }

    public void setMetadataContentDescription(PromoCollectionModel.SelsaLiaItemModel itemModel) {
        boolean replayAvailable = itemModel.getReplayIcon().isReplayAvailable();
        String replayAvailableString = getContext().getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE);
        // With replay, the builder already holds the station title and a space, so the replay text
        // follows it; without replay, the builder is empty and the title takes the replay text's
        // slot.
        StringBuilder titleBuilder = replayAvailable ? StringHelper.newBuilderTwo(itemModel.getStationTitle(), " ") :
                new StringBuilder();
        // Example: with station News, interval 20:00 - 21:00 and replay available, this gives
        // News, a space, the replay text, a space and 20:00 - 21:00; without replay it gives News
        // 20:00 - 21:00.
        String metaDescription = StringHelper.appendThreeAndBuild(
                titleBuilder,
                replayAvailable? replayAvailableString : itemModel.getStationTitle(),
                " ",
                itemModel.getProgramTimeIntervalAsString());

        metadataView.setContentDescription(metaDescription);
    }

    public void setPoster(Bitmap poster) {
        posterView.setImageBitmap(poster);
    }

    public void setReplayIcon(ReplayIcon replayIcon) {
        // NONE hides the icon; NORMAL uses the normal drawable id and any other value uses the
        // greyed-out one, both taken from the config counts.
        if (replayIcon != ReplayIcon.NONE) {
            ConfigProvider.ConfigCounts config = modelProvider.getValue().getCounts();
            int replayDrawableId = replayIcon == ReplayIcon.NORMAL ? config.getReplayNormal() : config.getReplayGreyedOut();
            replayIconView.setImageDrawable(CommonExtensionsKt.getDrawableCompat(getContext(),
                    replayDrawableId));
            // Visibility is set after the drawable, so a previously hidden icon reappears with its
            // new image.
            replayIconView.setVisibility(VISIBLE);
        } else {
            replayIconView.setVisibility(GONE);
        }
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_carousel_most_watched_info;
    }
}
