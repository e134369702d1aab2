/*
 * Maps a recording status to one of five vector icons built once from app resources. setFromStatus
 * writes the icon straight into an ImageView and hides the view for other statuses, while
 * getFromStatus parses a status string and returns the icon or null. The same Drawable objects are
 * handed to every caller.
 */
package com.ralrevex.orionandroid.ui.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;

public class RecordingDrawable {

    /**
     * Built eagerly when the class loads, so ContextHolder must already hold a context by then or
     * the constructor fails.
     */
    private static final RecordingDrawable instance = new RecordingDrawable();
    private final Drawable planned;
    private final Drawable ongoing;
    private final Drawable partiallyRecorded;
    private final Drawable recorded;
    private final Drawable failed;

    /**
     * Public, so extra instances can be made; each one builds its own five drawables with the
     * current theme.
     */
    public RecordingDrawable() {
        Resources resources = ContextHolder.get().getResources();
        Resources.Theme theme = ContextHolder.get().getTheme();

        planned = VectorDrawableCompat.create(resources, R.drawable.hzn_boxoffice_planned, theme);
        ongoing = VectorDrawableCompat.create(resources, R.drawable.hzn_boxoffice_ongoing, theme);
        partiallyRecorded = VectorDrawableCompat.create(resources, R.drawable.hzn_boxoffice_partially_recorded, theme);
        recorded = VectorDrawableCompat.create(resources, R.drawable.hzn_boxoffice_recorded, theme);
        failed = VectorDrawableCompat.create(resources, R.drawable.hzn_boxoffice_failed, theme);
    }

    public static RecordingDrawable get() {
        return instance;
    }

    public void setFromStatus(ImageView imageView, LegacyRecordingStatus bookingStatus) {
        if (imageView == null || bookingStatus == null) {
            // With a null view or status nothing changes, not even visibility.
            return;
        }

        // Made visible first so that a view hidden for an earlier status shows again; the default
        // case hides it once more.
        imageView.setVisibility(View.VISIBLE);
        switch (bookingStatus) {
            case PLANNED:
                imageView.setImageDrawable(planned);
                break;

            case ONGOING:
                imageView.setImageDrawable(ongoing);
                break;

            case PARTIALLY_RECORDED:
               imageView.setImageDrawable(partiallyRecorded);
                break;

            case RECORDED:
               imageView.setImageDrawable(recorded);
                break;

            case FAILED:
               imageView.setImageDrawable(failed);
                break;

            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    public Drawable getFromStatus(String bookingStatusExt) {
        Drawable drawable = null;

        // A null or empty string returns null without parsing.
        if (!TextUtils.isEmpty(bookingStatusExt)) {
            // Only ONGOING, PARTIALLY_RECORDED, RECORDED and FAILED give an icon; PLANNED and
            // every other status return null here, unlike setFromStatus, which shows PLANNED.
            switch (LegacyRecordingStatus.safeValueOf(bookingStatusExt)) {

                case ONGOING:
                    drawable = ongoing;
                    break;

                case PARTIALLY_RECORDED:
                    drawable =  partiallyRecorded;
                    break;

                case RECORDED:
                    drawable = recorded;
                    break;

                case FAILED:
                    drawable = failed;
                    break;

                default:
                    break;
            }
        }
        return drawable;
    }
}
