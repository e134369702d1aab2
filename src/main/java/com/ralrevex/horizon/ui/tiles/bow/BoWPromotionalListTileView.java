package com.ralrevex.horizon.ui.tiles.bow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.orionandroid.R;

/**
 * A promoted Best of Web channel tile: the channel logo, or the channel title in its place for a
 * channel without a logo (on the promotional channel item layout).
 */
public class BoWPromotionalListTileView extends BoWTileView {
    private TextView placeholderTitleView;

    public BoWPromotionalListTileView(Context context) {
        super(context);
    }

    public BoWPromotionalListTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoWPromotionalListTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.m4w_item_channel_promotional;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        super.onCreateView(context, attrs);
        placeholderTitleView = (TextView) findViewById(R.id.channelPlaceholder);
    }

    public void setPlaceholderTitle(@Nullable String title) {
        placeholderTitleView.setText(title);
        placeholderTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * A recycled tile that showed a title in place of its logo shows the logo again.
     */
    @Override
    public void viewLogo(@Nullable String url, @Nullable String title, @NonNull IPosterViewDelegate delegate) {
        placeholderTitleView.setVisibility(View.GONE);
        super.viewLogo(url, title, delegate);
    }
}
