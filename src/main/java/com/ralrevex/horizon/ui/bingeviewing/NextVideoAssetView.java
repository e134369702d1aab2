/*
 * Inflates the up-next layout, and in onCreateView looks up its countdown, player item, title and
 * subtitle views. showCountdown fills the countdown text from a localised format string and
 * returns the view so calls can be chained.
 */
package com.ralrevex.horizon.ui.bingeviewing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import java.util.Locale;

public class NextVideoAssetView extends InflateFrameLayout {
    public boolean canBeShown;
    public TextView countdownView;
    /**
     * Read while the object is constructed, from the context's resources at that time.
     */
    public final String countdownFormat = getContext().getString(R.string.UP_NEXT_IN_SECONDS);
    public PlayerItemView playerItemView;
    public TextView subtitleView;
    public TextView titleView;

    public NextVideoAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // These fields stay null until this runs, so showCountdown has to be called after it.
        this.countdownView = (TextView) findViewById(R.id.view_countdown);
        this.playerItemView = (PlayerItemView) findViewById(R.id.view_player_item);
        this.titleView = (TextView) findViewById(R.id.view_title);
        this.subtitleView = (TextView) findViewById(R.id.view_subtitle);
    }

    public NextVideoAssetView showCountdown(int secondsLeft) {
        // The seconds are passed as a String, so the format's placeholder must accept a string,
        // such as %s; a %d placeholder would throw.
        this.countdownView.setText(String.format(Locale.getDefault(), this.countdownFormat, String.valueOf(secondsLeft)));
        return this;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_next_video_asset;
    }
}
