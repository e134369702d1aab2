/*
 * Retries a backdrop after a failed load. It picks the first non-empty URL among the listener's
 * primary, secondary and tertiary backdrop URLs, then the poster, and asks the title card activity
 * to load it along with the poster. Example: an empty primary and a set secondary loads the
 * secondary; if all four are empty, nothing is loaded.
 */
package ui.titlecard.backdrop;

import com.ralrevex.horizon.ui.titlecard.BackdropView;
import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.media.model.IntentImageUrls;
import app.details.viewmodel.TitleCardModel;
import app.query.util.StringUtils;
import app.titlecard.TitleCardBackdropListener;

public final class OpenTitleCardTask implements Runnable {
    public final BackdropView.BackdropCallback listener;
    public final IntentImageUrls imageUrls;

    public OpenTitleCardTask(BackdropView.BackdropCallback backdropClickListener, IntentImageUrls imageUrls) {
        this.listener = backdropClickListener;
        this.imageUrls = imageUrls;
    }

    @Override
    public final void run() {
        String posterImage = this.imageUrls.posterImage;
        // The callback must be a TitleCardBackdropListener, since the cast fails otherwise. Its
        // activity, model and info are passed through unchanged.
        TitleCardBackdropListener backdropListener = (TitleCardBackdropListener) this.listener;
        TitleCardActivity activity = backdropListener.activity;
        String primaryImageUrl = backdropListener.primaryImageUrl;
        TitleCardModel model = backdropListener.model;
        TitleCardInfo info = backdropListener.info;
        String secondaryImageUrl = backdropListener.secondaryImageUrl;
        String tertiaryImageUrl = backdropListener.tertiaryImageUrl;
        // loads the first image URL that is not empty
        if (StringUtils.isNotEmpty(primaryImageUrl)) {
            activity.loadBackdrop(model, info, primaryImageUrl, posterImage);
        } else if (StringUtils.isNotEmpty(secondaryImageUrl)) {
            activity.loadBackdrop(model, info, secondaryImageUrl, posterImage);
        } else if (StringUtils.isNotEmpty(tertiaryImageUrl)) {
            activity.loadBackdrop(model, info, tertiaryImageUrl, posterImage);
        } else if (StringUtils.isNotEmpty(posterImage)) {
            // As the last choice, the poster serves as both the backdrop and the poster.
            activity.loadBackdrop(model, info, posterImage, posterImage);
        }
    }
}
