/*
 * Looks up trailer data for one media id and returns a TrailerModel, or null. It first runs
 * TrailerValuesLoader and ignores its failures, then queries the media item table by real_id for
 * five image columns, the video URL and the duration. An image is picked by a fixed fallback
 * order, and a model is built only when the video URL is non-null. The cursor is closed in a
 * finally block whether reading succeeds or throws.
 */
package app.trailer;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

public final class TrailerLoader extends ThrowingTask {
    public final String mediaId;

    public TrailerLoader(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public Object executeChecked() {
        // A null or empty id skips both the preload and the query, so the task returns null.
        boolean mediaIdIsNullOrEmpty = mediaId == null || mediaId.length() == 0;
        TrailerModel trailer = null;
        if (!mediaIdIsNullOrEmpty) {
            try {
                TrailerValuesLoader loader = new TrailerValuesLoader(mediaId);
                loader.runIfEnabled();
            } catch (Exception ignored) {
                // A failed preload does not stop the lookup below.
            }

            Query query = CursorUtils.newQuery();
            query.table = MediaItem.TABLE;
            query.columns = new String[]{"IMAGE_URL_LAND_PRODUCTION_STILL_URL", "IMAGE_URL_SCREEN_GRAB_1", "IMAGE_URL_STILL", "IMAGE_LAND", "IMAGE_PORTRAIT", "MEDIA_ITEM_VIDEO_URL", "duration"};
            query.selection = "real_id = ?";
            // The id binds the single placeholder in the selection; a null cursor leaves the
            // result null.
            CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{mediaId}, 1);
            if (cursor != null) {
                Throwable error = null;

                try {
                    Double durationValue = CommonExtensionsKt.getDouble(cursor, "duration");
                    // A missing duration becomes 0.0 instead of failing.
                    double duration = durationValue == null ? 0.0 : durationValue.doubleValue();
                    String landStillUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_LAND_PRODUCTION_STILL_URL");
                    String screenGrabUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_SCREEN_GRAB_1");
                    String stillUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_STILL");
                    String landImage = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_LAND");
                    String portraitImage = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_PORTRAIT");

                    // Still images are tried first; landscape and portrait artwork is flagged as blurred.
                    boolean isBlurredImage;
                    String image;
                    // Empty strings count as absent: with land still "", screen grab null and
                    // still "s.jpg", image is "s.jpg" and not blurred; with only a portrait set,
                    // image is the portrait and isBlurredImage is true.
                    if (landStillUrl != null && landStillUrl.length() != 0) {
                        isBlurredImage = false;
                        image = landStillUrl;
                    } else if (screenGrabUrl != null && screenGrabUrl.length() != 0) {
                        isBlurredImage = false;
                        image = screenGrabUrl;
                    } else if (stillUrl != null && stillUrl.length() != 0) {
                        isBlurredImage = false;
                        image = stillUrl;
                    } else if (landImage != null && landImage.length() != 0) {
                        isBlurredImage = true;
                        image = landImage;
                    } else if (portraitImage != null && portraitImage.length() != 0) {
                        isBlurredImage = true;
                        image = portraitImage;
                    } else {
                        // With no usable column the image is an empty string and is not flagged as
                        // blurred.
                        isBlurredImage = false;
                        image = "";
                    }

                    String videoUrl = CommonExtensionsKt.getNullableStringByName(cursor, "MEDIA_ITEM_VIDEO_URL");
                    // Only a null video URL blocks the model; an empty one still yields a trailer,
                    // even with an empty image.
                    if (videoUrl != null) {
                        trailer = new TrailerModel(mediaId, videoUrl, duration, isBlurredImage, image);
                    }
                } catch (Throwable t) {
                    // The failure is kept so the close in finally receives it, then rethrown
                    // unchanged.
                    error = t;
                    throw t;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, error);
                }
            }
        }

        return trailer;
    }
}
