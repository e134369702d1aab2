package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import com.ralrevex.orionandroid.model.common.Range;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrevex.horizon.ui.base.HznHoverSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The player bar's seek control: the seek bar with its ad marks and seek preview, and the elapsed
 * (left) and remaining (right) time labels. Seek gestures go to the SeekListener with seekState
 * 1 = started, 2 = moved, 3 = finished.
 */
public class PlayerBarSeekControlView extends LinearLayout {

    public interface SeekListener {
        /** endEdge is 1 when the seek ends at the bar's end. */
        void onSeek(PlayerBarSeekControlView view, long position, long previewPosition, int seekState, float fraction, int startEdge, int endEdge);
    }

    /** Marks the ad ranges over the length of the bar. */
    public static class AdsIndicator extends View {
        public final Paint paint = new Paint();
        public List<Range<Long>> ranges = new ArrayList<>();
        public long duration;

        public AdsIndicator(Context context) {
            super(context);
            paint.setColor(0xFFFFC107);
        }

        public void setRanges(List<Range<Long>> ranges) {
            this.ranges = new ArrayList<>(ranges);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (duration <= 0) {
                return;
            }
            float width = getWidth();
            for (Range<Long> range : ranges) {
                float left = width * range.lowerEndpoint() / duration;
                float right = width * range.upperEndpoint() / duration;
                canvas.drawRect(left, 0, Math.max(right, left + 1), getHeight(), paint);
            }
        }
    }

    /** The preview image shown over the seek bar while it is attached to it. */
    public static class ThumbnailPreview extends ImageView {
        public SeekBar seekBar;

        public ThumbnailPreview(Context context) {
            super(context);
            setVisibility(GONE);
        }

        public void attach(SeekBar seekBar) {
            this.seekBar = seekBar;
            setVisibility(VISIBLE);
        }

        public void detach() {
            seekBar = null;
            setVisibility(GONE);
        }

        public void setThumbnail(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }

    public final HznHoverSeekBar seekBar;
    public final AdsIndicator adsIndicator;
    public final ThumbnailPreview thumbnailPreview;
    public final TextView leftTimeView;
    public final TextView rightTimeView;
    public SeekListener listener;
    public long position;
    public long duration;
    public long startOffset;
    public long leftTime;
    public long rightTime;
    public boolean showAbsoluteTime;
    public boolean isDragging;
    public boolean fastForwardEnabled = true;
    public Runnable fastForwardAction;
    public boolean fastBackwardEnabled = true;
    public Runnable fastBackwardAction;
    /** Whether a drag may move back or forward, with the message for a refused one (the companion player's permissions). */
    public boolean rewindAllowed = true;
    public String rewindRestrictionMessage;
    public boolean fastForwardAllowed = true;
    public String fastForwardRestrictionMessage;
    /** Only ad breaks restrict the seeking. */
    public boolean adsRestrictionOnly;
    /** While an ad that can't be skipped plays, no seek goes out and this message shows instead. */
    public boolean unskippableAdMode;
    public String unskippableErrorMessage;
    /** Takes the seek preview away a while after the last touch. */
    public final HideTimer hideTimer = new HideTimer();

    public PlayerBarSeekControlView(Context context) {
        this(context, null);
    }

    public PlayerBarSeekControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        thumbnailPreview = new ThumbnailPreview(context);
        seekBar = new HznHoverSeekBar(context);
        adsIndicator = new AdsIndicator(context);
        leftTimeView = new TextView(context);
        rightTimeView = new TextView(context);
        LinearLayout times = new LinearLayout(context);
        times.addView(leftTimeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        times.addView(rightTimeView);
        addView(thumbnailPreview);
        addView(seekBar);
        addView(adsIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 4));
        addView(times);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    report(progress, 2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                isDragging = true;
                report(bar.getProgress(), 1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isDragging = false;
                report(bar.getProgress(), 3);
            }
        });
    }

    public void report(int progress, int seekState) {
        int max = seekBar.getMax();
        float fraction = max > 0 ? (float) progress / max : 0f;
        updateTimes(progress - startOffset, progress - duration);
        if (listener != null) {
            listener.onSeek(this, progress, progress, seekState, fraction, 0, max > 0 && progress >= max ? 1 : 0);
        }
    }

    public void setAdsRestrictionOnly(boolean adsRestrictionOnly) {
        this.adsRestrictionOnly = adsRestrictionOnly;
    }

    public void setUnskippableAdMode(boolean unskippableAdMode) {
        this.unskippableAdMode = unskippableAdMode;
    }

    public void setUnskippableErrorMessage(String unskippableErrorMessage) {
        this.unskippableErrorMessage = unskippableErrorMessage;
    }

    public final class HideTimer implements Runnable {
        public void reset() {
            removeCallbacks(this);
            postDelayed(this, 3000L);
        }

        @Override
        public void run() {
            thumbnailPreview.detach();
        }
    }

    public void setListener(SeekListener listener) {
        this.listener = listener;
    }

    public void setStationPrePaddingTime(long prePadding) {
        seekBar.setPrePadding(prePadding);
    }

    public void setStationPostPaddingTime(long postPadding) {
        seekBar.setPostPadding(postPadding);
    }

    public void setScteOffset(long scteOffset) {
        seekBar.setScteOffset(scteOffset);
    }

    /** Sets the elapsed (left) and remaining (right, negative) times in milliseconds. */
    public void updateTimes(long left, long right) {
        leftTime = left;
        rightTime = right;
        adsIndicator.duration = duration;
        leftTimeView.setText(getLeftTimeText());
        rightTimeView.setText(formatTime(right));
    }

    public long getLeftTime() {
        return leftTime;
    }

    public long getRightTime() {
        return rightTime;
    }

    public String getLeftTimeText() {
        return formatTime(leftTime);
    }

    public static String formatTime(long millis) {
        String text = DateUtils.formatElapsedTime(Math.abs(millis) / 1000L);
        return millis < 0 ? "-" + text : text;
    }
}
