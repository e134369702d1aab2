package com.ralrevex.horizon.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live still view under its older name, as UpdatableLiveImageView extends it: the view is
 * liveimage.LiveImageView, and updateImage is its refreshStill. The style attribute is not read
 * (the view takes none).
 */
public class LiveImageView extends com.ralrevex.horizon.ui.liveimage.LiveImageView {

    public LiveImageView(Context context) {
        super(context);
    }

    public LiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void updateImage(boolean isForce) {
        refreshStill(isForce);
    }

    /**
     * The older form of bind: the channel's stream image (the still) and its logo; the load
     * callback and update interval stay as they are.
     */
    public void setImageStreamUrl(String streamImage, String channelLogo) {
        bind(streamImage, channelLogo, loadCallback, updateInterval);
    }
}
