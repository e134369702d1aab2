/*
 * Video list tile that inflates the video item layout and binds its title, subtitle, date,
 * duration and menu-button views. The base class binds the logo from the same layout first. Each
 * setter then writes a formatted value into one of those views. Every setter dereferences a field
 * set in onCreateView, so onCreateView must run before any setter.
 */
package com.ralrevex.horizon.ui.tiles.bow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.m4w.ui.utils.DateUtil;
import com.ralrevex.m4w.ui.utils.TimeUtil;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.concurrent.TimeUnit;

public class BoWVideoListTileView extends BoWTileView {
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateView;
    private TextView durationView;
    private ImageView menuButton;

    public BoWVideoListTileView(Context context) {
        super(context);
    }

    public BoWVideoListTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoWVideoListTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.m4w_item_video;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // super runs first so the logo view is bound before the other views of the same layout.
        super.onCreateView(context, attrs);
        titleView = (TextView) findViewById(com.ralrevex.m4w.ui.R.id.title);
        subtitleView = (TextView) findViewById(com.ralrevex.m4w.ui.R.id.subtitle);
        dateView = (TextView) findViewById(com.ralrevex.m4w.ui.R.id.date);
        durationView = (TextView) findViewById(com.ralrevex.m4w.ui.R.id.duration);
        menuButton = (ImageView) findViewById(com.ralrevex.m4w.ui.R.id.videoMenuButton);
    }

    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
    }

    /**
     * A null or empty subtitle leaves the previous text in place rather than clearing it, so a
     * reused tile keeps the subtitle it showed before.
     */
    public void setSubtitle(CharSequence subtitle) {
        if (!StringUtil.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no room in the row.
     */
    public void showMenuButton(boolean visible) {
        if (visible) {
            menuButton.setVisibility(VISIBLE);
        } else {
            menuButton.setVisibility(GONE);
        }
    }

    /**
     * The duration is in seconds and is converted to milliseconds before formatting, e.g. 90
     * becomes 90000. A null Integer fails when it is unboxed for the conversion.
     */
    public void setDuration(Integer duration) {
        durationView.setText(TimeUtil.formatTimeInMillis(TimeUnit.SECONDS.toMillis(duration)));
    }

    /**
     * The raw createdAt string goes to DateUtil together with this view's context, which formats
     * it for display.
     */
    public void setDate(String createdAt) {
        dateView.setText(DateUtil.getVideoDateFormater(createdAt, this.getContext()));
    }
}
