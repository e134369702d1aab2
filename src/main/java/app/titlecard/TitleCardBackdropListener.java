package app.titlecard;

import com.ralrevex.horizon.ui.titlecard.BackdropView;
import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.details.viewmodel.TitleCardModel;

/**
 * The title card's backdrop callback: the card and its three backdrop images, tried in this order
 * when a backdrop fails to load.
 */
public final class TitleCardBackdropListener implements BackdropView.BackdropCallback {
    public final TitleCardActivity activity;
    public final TitleCardModel model;
    public final TitleCardInfo info;
    public final String primaryImageUrl;
    public final String secondaryImageUrl;
    public final String tertiaryImageUrl;

    public TitleCardBackdropListener(TitleCardActivity activity, TitleCardModel model, TitleCardInfo info,
                                     String primaryImageUrl, String secondaryImageUrl, String tertiaryImageUrl) {
        this.activity = activity;
        this.model = model;
        this.info = info;
        this.primaryImageUrl = primaryImageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.tertiaryImageUrl = tertiaryImageUrl;
    }
}
