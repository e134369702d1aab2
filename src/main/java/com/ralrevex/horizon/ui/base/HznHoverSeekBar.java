/*
 * Draws a media progress track with played and buffered fills, program breakpoint markers,
 * pre/post padding markers, shaded ad ranges, a hover highlight and an optional thumb, all scaled
 * against getMax(). The constructor reads colors from styled attributes, sends the base seek bar's
 * callbacks to ProgressListenerDispatcher and installs ScrubTouchListener and the hover listener.
 * Callers push state through the setters and updateProgress, and onDraw repaints from the fields.
 * Touch scrubbing reports a percent to the same listener fan-out and relies on a gesture listener
 * being set first. Hover position is kept relative to the view using the screen offset cached in
 * onMeasure.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;

import di.inject.DependencyResolver;
import androidx.core.graphics.ColorUtils;
import functional.Lazy;
import app.icons.ThemeAttrs;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import time.ClockService;

public class HznHoverSeekBar extends AppCompatSeekBar implements View.OnHoverListener {
    /**
     * Resolved lazily, so the clock is first obtained on the first updateProgress call.
     */
    public final Lazy<ClockService> playbackProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    /**
     * Every listener passed to setOnSeekBarChangeListener is appended here and none is removed, so
     * adding the same listener twice makes it called twice per event.
     */
    public final List<SeekBar.OnSeekBarChangeListener> progressListeners    = new ArrayList<>();
    /**
     * Scratch list rebuilt inside onDraw on each frame that has a cloak range; it holds the ad
     * ranges that touch that range.
     */
    public final List<Range<Long>>                     activeAdRanges       = new ArrayList<>();
    /**
     * Replaced with a copy by setAdsRangeList; endpoints are in the same units as getMax().
     */
    public       List<Range<Long>>                     adRanges             = new ArrayList<>();
    public       List<Long>                            programBreakpoints   = new ArrayList<>();

    public int     gloomColor;
    public int     progressColor;
    public int     progressOpacityColor;
    public int     markerColor;
    public int     adRangeColor;
    public int     verticalPadding;
    public int     markerWidth;
    public int     hoverFallbackColor;
    public int     hoverColor;
    public float   screenOffsetX;
    public float   hoverX;
    public Paint   backgroundPaint;
    public Paint   progressPaint;
    public Paint   secondaryPaint;
    public Paint   markerPaint;
    public Paint   breakpointPaint;
    public Paint   adRangePaint;
    public Paint   hoverPaint;
    public long    prePadding;
    public long    postPadding;
    public long    scteOffset;
    public Drawable                       thumb;
    public GestureDetector                gestureDetector;
    public volatile boolean               hovering;
    public boolean                        timelineEditable;
    public boolean                        scrubAvailable;
    public ProgressListenerDispatcher     progressListenerDispatcher;

    public HznHoverSeekBar(Context context) {
        this(context, null);
    }

    public HznHoverSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public HznHoverSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attrs the color fields keep their default 0 and both scrubAvailable and
        // timelineEditable stay false, so the paints below get color 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.sliderAttrs, defStyleAttr, 0);

            progressColor = a.getColor(3, CommonExtensionsKt.getColorCompat(context, R.color.Interaction));
            progressOpacityColor = a.getColor(5, CommonExtensionsKt.getColorCompat(context, R.color.InteractionOpacity34));
            gloomColor = a.getColor(1, CommonExtensionsKt.getColorCompat(context, R.color.Gloom));
            markerColor = a.getColor(4, CommonExtensionsKt.getColorCompat(context, R.color.Night));
            adRangeColor = a.getColor(0, CommonExtensionsKt.getColorCompat(context, R.color.DarknessOpacity40));
            // One styled boolean sets both flags; they can later be changed separately by their
            // own setters.
            scrubAvailable = timelineEditable = a.getBoolean(2, true);

            a.recycle();
        }


        // The super call is needed because this class's override only adds to progressListeners;
        // the dispatcher is what the base seek bar actually calls.
        super.setOnSeekBarChangeListener(progressListenerDispatcher = new ProgressListenerDispatcher());
        setOnTouchListener(new ScrubTouchListener());
        // Padding is zeroed because onDraw lays the track out from x = 0 to the measured width and
        // places the thumb using getPaddingLeft().
        setPadding(0, 0, 0, 0);
        setOnHoverListener(this);

        Resources res = getResources();
        verticalPadding = res.getDimensionPixelOffset(R.dimen.hover_seekbar_padding_vertical);
        markerWidth = res.getDimensionPixelSize(R.dimen.post_padding_marker_width);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(gloomColor);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);

        secondaryPaint = new Paint();
        secondaryPaint.setColor(progressOpacityColor);

        markerPaint = new Paint();
        markerPaint.setColor(markerColor);

        // Breakpoints and padding markers share one Paint, so changing markerPaint also recolors
        // breakpoints.
        breakpointPaint = markerPaint;

        adRangePaint = new Paint();
        adRangePaint.setColor(adRangeColor);

        hoverPaint = new Paint();

        hoverColor = ColorUtils.setAlphaComponent(CommonExtensionsKt.getColorCompat(getContext(), R.color.Moonlight), 0);
        hoverFallbackColor = ColorUtils.setAlphaComponent(CommonExtensionsKt.getColorCompat(getContext(), R.color.Pitch), 0);

        setThumb(CommonExtensionsKt.getDrawableCompat(getContext(), R.drawable.bg_thumb_vod_player));
    }

    /**
     * Converts a time range to pixels with value * width / duration. For example, width 500,
     * duration 100 and range [10, 12] give 50 to 60; with markerWidth 4, a range [10, 10] gives 50
     * to 50 and is stretched to 50 to 54.
     */
    public final void drawRange(Canvas canvas, int width, float duration, int bottom, int top, Range<Long> adRange) {
        float start = adRange.lowerEndpoint() * width / duration;
        float end = adRange.upperEndpoint() * width / duration;

        // short ranges are stretched to at least one marker width
        float fillLength = end - start;
        if (fillLength < markerWidth)
            end += markerWidth - fillLength;

        canvas.drawRect(start, top, end, bottom, adRangePaint);
    }

    public final void drawRanges(Canvas canvas, int width, float duration, int bottom, int top) {
        for (Range<Long> adRange1 : adRanges) {
            drawRange(canvas, width, duration, bottom, top, adRange1);
        }
    }

    /**
     * Sets progress values as percents of endPosition - startPosition, which are then clamped to
     * getMax() by the overridden setters. For example, start 1000, end 2000 and a current time of
     * 1500 give 50. In editable mode only the secondary fill follows the clock and the primary
     * progress is left as it is, except in the last case, where both are reset. In non-editable
     * mode both fills follow the clock.
     */
    public void updateProgress(long startPosition, long endPosition) {
        long duration = endPosition - startPosition;
        ClockService playback = playbackProvider.getValue();
        int progress = (int) ((double) (playback.getCurrentTime() - startPosition) / duration * 100);

        // With a zero-length window both fills are reset and the computed percent is not used.
        if (duration == 0) {
            setProgress(0);
            setSecondaryProgress(0);
        } else {
            // Cases are checked in order: first isBeforeNow(endPosition), then
            // isBeforeNow(startPosition) together with isAfterNow(endPosition); when neither
            // holds, both fills go to 0.
            boolean before = playback.isBeforeNow(endPosition);
            boolean between = playback.isBeforeNow(startPosition) && playback.isAfterNow(endPosition);

            if (timelineEditable) {
                if (before)
                    setSecondaryProgress(100);
                else if (between)
                    setSecondaryProgress(progress);
                else {
                    setProgress(0);
                    setSecondaryProgress(0);
                }
            } else {
                // Preset to 100 so the first case leaves both fills full; the later cases
                // overwrite it.
                setSecondaryProgress(100);

                if (before)
                    setProgress(100);
                else if (between) {
                    setProgress(progress);
                    setSecondaryProgress(progress);
                } else {
                    setProgress(0);
                    setSecondaryProgress(0);
                }
            }
        }
    }

    public Drawable getSeekBarThumb() {
        return this.thumb;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        float duration = getMax();
        // With getMax() of 0, 0 / 0 gives NaN, which nanToZero turns into 0 so nothing is filled.
        float filledWidth = nanToZero(getProgress() / duration * width);
        float secondaryWidth = nanToZero(getSecondaryProgress() / duration * width);
        // The track is a band 2 * verticalPadding tall centred on the view's height.
        int center = getMeasuredHeight() >> 1;
        int bottom = center + verticalPadding;
        int top = center - verticalPadding;

        canvas.drawRect(0, top, width, bottom, backgroundPaint);
        canvas.drawRect(0, top, filledWidth, bottom, progressPaint);
        canvas.drawRect(filledWidth, top, secondaryWidth, bottom, secondaryPaint);

        // Breakpoints that map to x = 0 are skipped; each drawn one is a markerWidth-wide bar that
        // starts at its position.
        for (long breakpoint : programBreakpoints) {
            float start = nanToZero(breakpoint / duration * width);

            if (start > 0) {
                canvas.drawRect(start, top, start + markerWidth, bottom, breakpointPaint);
            }
        }

        // The pre-padding marker starts at the prePadding position and extends right. For example,
        // duration 100, width 500 and prePadding 10 put it at 50 to 50 + markerWidth.
        if (prePadding > 0) {
            float pre = nanToZero(prePadding / duration * width);

            if (pre > 0) {
                canvas.drawRect(pre, top, pre + markerWidth, bottom, markerPaint);
            }
        }

        // The post-padding marker ends at duration - postPadding and extends left, so it sits just
        // before the padded tail.
        if (postPadding > 0) {
            float post = nanToZero((duration - postPadding) / duration * width);

            if (post > 0) {
                canvas.drawRect(post - markerWidth, top, post, bottom, markerPaint);
            }
        }

        // A cloak range from scteOffset to prePadding is shaded only when both are positive and
        // prePadding is greater than scteOffset.
        if (scteOffset > 0 && prePadding > 0 && prePadding > scteOffset) {
            activeAdRanges.clear();

            Range<Long> cloakRange = Range.closed(scteOffset, prePadding);

            for (Range<Long> adRange : adRanges) {
                // An ad range is active when either endpoint lies inside the closed cloak range.
                if (cloakRange.contains(adRange.lowerEndpoint()) || cloakRange.contains(adRange.upperEndpoint())) {
                    activeAdRanges.add(adRange);
                }
            }

            if (activeAdRanges.isEmpty()) {
                drawRange(canvas, width, duration, bottom, top, cloakRange);
                drawRanges(canvas, width, duration, bottom, top);
            } else {

                // overlapping ad ranges are merged with the cloak range into one block
                Long lower = activeAdRanges.get(0).lowerEndpoint();
                // Uses the lower end of the first active range and the upper end of the last in
                // list order, so the merged block covers them all only when adRanges is ordered by
                // start. For example, scteOffset 5, prePadding 20 and ads [3,8], [18,30], [50,60]
                // give a merged block [3,30], and [50,60] is drawn separately.
                Long upper = activeAdRanges.get(activeAdRanges.size() - 1).upperEndpoint();
                drawRange(canvas, width, duration, bottom, top, Range.closed(scteOffset < lower ? scteOffset : lower, prePadding > upper ? prePadding : upper));

                for (Range<Long> adRange : adRanges) {
                    if (!activeAdRanges.contains(adRange)) {
                        drawRange(canvas, width, duration, bottom, top, adRange);
                    }
                }
            }
        } else {
            drawRanges(canvas, width, duration, bottom, top);
        }

        if (hovering) {
            // The highlight always spans between filledWidth and hoverX; which side hoverX is on
            // chooses between hoverColor and hoverFallbackColor.
            boolean hoveringInProgress = hoverX > filledWidth;

            if (hoveringInProgress) {
                hoverPaint.setColor(hoverColor);
            } else hoverPaint.setColor(hoverFallbackColor);

            canvas.drawRect(hoveringInProgress ? filledWidth : hoverX, top,
                    hoveringInProgress ? hoverX : filledWidth, bottom, hoverPaint);
        }

        if (scrubAvailable) {
            Drawable thumb = getSeekBarThumb();

            if (thumb != null) {
                canvas.save();
                // Translates before drawing because the thumb's bounds are set by the base seek
                // bar relative to its padding and thumb offset.
                canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                thumb.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Raw screen X minus the offset cached in onMeasure gives X inside this view; the offset
        // is refreshed only when the view is measured.
        hoverX = event.getRawX() - screenOffsetX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                hovering = true;
                // falls through to redraw

            case MotionEvent.ACTION_HOVER_MOVE:
                invalidate();
                break;

            case MotionEvent.ACTION_HOVER_EXIT:
                hovering = false;
                invalidate();
                break;
        }

        // Returning false leaves the hover event unconsumed.
        return false;
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onHover so it does not look up the screen location on each hover event.
        screenOffsetX = CommonExtensionsKt.getLocationOnScreen(this).x;
    }

    public void setAdsRangeList(List<Range<Long>> adsRanges) {
        // Skips the copy and redraw when the new list equals the current one.
        if (!this.adRanges.equals(adsRanges)) {
            this.adRanges = new ArrayList<>(adsRanges);
            invalidate();
        }
    }

    /** The ad breaks that can't be skipped are the ones the bar marks. */
    public void setRestrictedAdRanges(List<Range<Long>> restrictedAdRanges) {
        setAdsRangeList(restrictedAdRanges);
    }

    /**
     * Only the background, primary and secondary paints get the filter; markers, ad ranges and the
     * hover highlight keep their colors.
     */
    public void setColorFilter(ColorFilter cf) {
        progressPaint.setColorFilter(cf);
        secondaryPaint.setColorFilter(cf);
        backgroundPaint.setColorFilter(cf);
        invalidate();
    }

    public void setGestureListener(GestureDetector.OnGestureListener gestureListener) {
        // Needed before scrubbing works: ScrubTouchListener does nothing with gestures while this
        // is null.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        // Appends rather than replaces, so several listeners can observe one bar through
        // ProgressListenerDispatcher.
        progressListeners.add(l);
    }

    /**
     * The padding setters, setScteOffset and setProgramBreakpointList do not invalidate; the new
     * values appear on the next redraw.
     */
    public void setPostPadding(long postPadding) {
        this.postPadding = postPadding;
    }

    public void setPrePadding(long prePadding) {
        this.prePadding = prePadding;
    }

    public void setProgramBreakpointList(List<Long> breakpointList) {
        programBreakpoints = new ArrayList<>(breakpointList);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Clamps to 0..getMax() and calls super only on a real change, which avoids redundant
        // change callbacks and redraws.
        if (progress < 0) {
            progress = 0;
        } else if (progress > getMax()) {
            progress = getMax();
        }

        if (getProgress() != progress) {
            super.setProgress(progress);
        }
    }

    public void setScrubAvailable(boolean available) {
        if (scrubAvailable != available) {
            scrubAvailable = available;
            // postInvalidate lets this setter be called from a non-UI thread.
            postInvalidate();
        }
    }

    public void setScteOffset(long sctePadding) {
        this.scteOffset = sctePadding;
    }

    @Override
    public synchronized void setSecondaryProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > getMax()) {
            progress = getMax();
        }

        if (getSecondaryProgress() != progress) {
            super.setSecondaryProgress(progress);
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    public void setTimelineEditable(boolean editable) {
        if (timelineEditable != editable) {
            timelineEditable = editable;
            postInvalidate();
        }
    }

    public final float nanToZero(float value) {
        // Maps NaN from a 0 / 0 division to 0, so a getMax() of 0 draws nothing.
        return Float.isNaN(value) ? 0 : value;
    }

    /**
     * Fans each base seek bar callback out to progressListeners in the order they were added.
     */
    public class ProgressListenerDispatcher implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            for (int i = 0; i < progressListeners.size(); i++) {
                progressListeners.get(i).onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            for (int i = 0; i < progressListeners.size(); i++) {
                progressListeners.get(i).onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            for (int i = 0; i < progressListeners.size(); i++) {
                progressListeners.get(i).onStopTrackingTouch(seekBar);
            }
        }
    }

    /**
     * While scrubAvailable is true and a gesture detector exists, it consumes every event, so the
     * base seek bar never handles touches itself. Down and move events block parent interception
     * and go to the detector. On an up event it reports the touch position as a percent and then
     * ends tracking; onStartTrackingTouch is never sent from here.
     */
    public class ScrubTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (scrubAvailable && gestureDetector != null) {
                ViewParent parent = getParent();
                int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);

                    progressListenerDispatcher.onProgressChanged(
                            HznHoverSeekBar.this,
                            (int) ((event.getRawX() - CommonExtensionsKt.getLocationOnScreen(HznHoverSeekBar.this).x) * 100 / getWidth()),
                            true
                    );

                    progressListenerDispatcher.onStopTrackingTouch(HznHoverSeekBar.this);
                } else {
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);

                    gestureDetector.onTouchEvent(event);
                }

                return true;
            }

            // Returns true when scrubbing is off, so touches are consumed and the bar cannot be
            // dragged; returns false when scrubbing is on but no detector is set, so the base seek
            // bar handles the touch.
            return !scrubAvailable;
        }
    }
}
