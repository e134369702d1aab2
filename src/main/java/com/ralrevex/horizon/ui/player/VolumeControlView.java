/*
 * Shows a volume seek bar and a speaker icon and reports user changes through a
 * VolumeControlListener. Dragging reports live values, releasing reports the final value, and
 * tapping the icon reports a mute click with the current progress. setVolume pushes the player's
 * level back in, choosing one of three speaker icons or a muted icon. The attribute constructor
 * styles the seek bar and icon from theme attributes, with drawable and colour fallbacks.
 */
package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;

import app.icons.ThemeAttrs;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

public class VolumeControlView extends InflateLinearLayout {

    public SeekBar volumeSeek;
    public AppCompatImageView volumeIcon;
    public VolumeControlListener controlListener;

    public VolumeControlView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_player_volume;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        volumeSeek = findViewById(R.id.volume_seek);
        volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (controlListener == null) {
                    return;
                }
                // Programmatic setProgress calls from setVolume arrive with fromUser false, so
                // they are not sent back to the listener.
                if (fromUser) {
                    controlListener.onVolumeChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (controlListener == null) {
                    return;
                }
                controlListener.onVolumeChanged(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (controlListener == null) {
                    return;
                }
                controlListener.onVolumeSet(seekBar.getProgress());
            }
        });

        volumeIcon = findViewById(R.id.volume);
        volumeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener == null) {
                    return;
                }
                controlListener.onMuteClick(volumeSeek.getProgress());
            }
        });
    }

    public void setVolume(boolean isOn, long progress, long max) {
        if (volumeIcon == null) {
            return;
        }

        // Icons split at 30 and 70 percent of max. Example: max 15 gives limits 4.5 and 10.5, so
        // progress 4, 8 and 12 pick icons 1, 2 and 3; with max 0 both limits are 0 and progress 0
        // picks icon 1.
        float onePercent = (float) max / 100;

        final boolean isLowThird = progress <= onePercent * 30;
        final boolean isBetweenLowAndHigh = progress > onePercent * 30 && progress <= onePercent * 70;

        if (isOn) {
            if (isLowThird) {
                volumeIcon.setImageResource(R.drawable.ic_player_sound_on_1);
            } else if (isBetweenLowAndHigh) {
                volumeIcon.setImageResource(R.drawable.ic_player_sound_on_2);
            } else {
                volumeIcon.setImageResource(R.drawable.ic_player_sound_on_3);
            }
        } else {
            volumeIcon.setImageResource(R.drawable.ic_player_sound_off);
        }

        // Max is set before progress so a new value is not clamped by an older, smaller max; both
        // long values are narrowed to int.
        volumeSeek.setMax((int) max);
        volumeSeek.setProgress((int) progress);
    }

    public void setControlListener(VolumeControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public void setWidthForSeekBar(int width) {
        ViewGroup.LayoutParams lp = volumeSeek.getLayoutParams();
        // Edits the existing params object in place; the width is in pixels.
        lp.width = width;
    }

    public interface VolumeControlListener {
        void onVolumeSet(int progress);

        void onMuteClick(int progress);

        void onVolumeChanged(int progress);
    }


    /**
     * Unlike the one-argument constructor, this one applies themed styling to the seek bar and
     * icon.
     */
    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources.Theme theme = context.getTheme();
        final TypedArray typedArray = theme.obtainStyledAttributes(attrs, ThemeAttrs.sheetAttrs, 0, 0);

        Drawable thumb, progressDrawable;
        int tint;
        try {
            // Indexes 2, 1 and 0 of ThemeAttrs.sheetAttrs supply the thumb, progress drawable and
            // icon tint; a missing value falls back to the bundled thumb, progress drawable and
            // colour.
            thumb = typedArray.hasValue(2)
                    ? typedArray.getDrawable(2)
                    : CommonExtensionsKt.getDrawableCompat(context, R.drawable.bg_seekbar_thumb);
            progressDrawable = typedArray.hasValue(1)
                    ? typedArray.getDrawable(1)
                    : CommonExtensionsKt.getDrawableCompat(context, R.drawable.bg_player_seek_control_gloom);
            tint = typedArray.hasValue(0)
                    ? typedArray.getColor(0, 0)
                    : CommonExtensionsKt.getColorCompat(context, R.color.Moonlight);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            typedArray.recycle();
        }

        // volumeSeek and volumeIcon are used right after super, so they must already be bound by
        // then.
        volumeSeek.setThumb(thumb);
        volumeSeek.setProgressDrawable(progressDrawable);
        volumeIcon.setColorFilter(tint);
    }
}
