package com.ralrevex.horizon.ui.carousel;

import android.content.Context;
import android.util.AttributeSet;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.viewmodel.aspot.ISelsaLiaCardModel;

/**
 * The live card of CarouselAdapter: the most-watched info card, filled from an ISelsaLiaCardModel.
 */
public class CarouselLiveItemView extends com.ralrevex.orionandroid.carousel.CarouselLiveItemView {

    public CarouselLiveItemView(Context context) {
        super(context);
    }

    public CarouselLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChannel(String channelLogoUrl, String stationTitle) {
        providerLogoView.setProvider(channelLogoUrl, stationTitle);
    }

    public void showReplayIcon(boolean show) {
        setReplayIcon(show ? ReplayIcon.NORMAL : ReplayIcon.NONE);
    }

    public void showPoster() {
        posterView.setVisibility(VISIBLE);
    }

    /**
     * The card model travels in the button's tag, where the click listener reads it back.
     */
    public void setActionClickListener(ISelsaLiaCardModel cardModel, OnClickListener listener) {
        actionButton.setTag(cardModel);
        actionButton.setOnClickListener(listener);
    }

    /**
     * As the most-watched item's description: "station, replay text, interval" with replay,
     * otherwise "station, interval".
     */
    public void setMetadataContentDescription(ISelsaLiaCardModel cardModel) {
        boolean replayAvailable = cardModel.isReplay();
        StringBuilder titleBuilder = replayAvailable ? StringHelper.newBuilderTwo(cardModel.getStationTitle(), " ")
                : new StringBuilder();
        metadataView.setContentDescription(StringHelper.appendThreeAndBuild(titleBuilder,
                replayAvailable ? getContext().getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE) : cardModel.getStationTitle(),
                " ", cardModel.getProgramTimeIntervalAsString()));
    }
}
