/*
 * Carries the values a title-card backdrop callback needs, all set once in the constructor and
 * exposed as public final fields; it declares no behaviour of its own.
 */
package app.companion4;

import com.ralrevex.horizon.ui.titlecard.BackdropView;
import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.listing.ListingModel;

public final class BackdropClickListener implements BackdropView.BackdropCallback {
    public final TitleCardInfo info;
    public final ListingModel listing;
    public final String name;
    public final String id;
    public final String description;
    public final TitleCardActivity activity;

    /**
     * The three strings bind by position: str becomes id, str2 becomes name and str3 becomes
     * description, so callers must pass them in that order.
     */
    public BackdropClickListener(TitleCardActivity activity, String str, ListingModel completeListing, TitleCardInfo titleCardInfo, String str2, String str3) {
        super();
        this.activity = activity;
        this.id = str;
        this.listing = completeListing;
        this.info = titleCardInfo;
        this.name = str2;
        this.description = str3;
    }
}
