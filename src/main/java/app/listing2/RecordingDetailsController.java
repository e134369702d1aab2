/*
 * Works out the Actions available for a media group described by DetailsParams. executeChecked
 * loads the MediaGroupDescription, then sends its media group id down a linear or VOD path chosen
 * by mediaGroupType or, for other types, by DrateRenChecker. Both paths first look up a Bookmark
 * through the CastEventSource held in castEventSourceLazy. They then hand that bookmark, possibly
 * null, to the task that builds the Actions.
 */
package app.listing2;

import app.actions4.Actions;
import app.bookmarks.model.Bookmark;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import itemrepository.CastEventSource;
import app.quamerio.MediaGroupLoader;
import app.details.viewmodel.DrateRenChecker;
import app.task.ThrowingTask;

public final class RecordingDetailsController extends ThrowingTask implements zg0.d_2 {

    public final DetailsParams detailsParams;
    /**
     * Built in the constructor by wrapping a RepositoryProvider over getKoin().I with nc0.a.k1;
     * both detail loaders read it through getValue().
     */
    public final ff0.c_2 castEventSourceLazy;

    public RecordingDetailsController(DetailsParams params) {
        super();
        this.detailsParams = params;
        ih0.a koinScope = getKoin().I;
        castEventSourceLazy = nc0.a.k1(new RepositoryProvider(koinScope, null, null));
    }

    /**
     * Looks the bookmark up by name through findItemByName, while the VOD path uses fetchItemById.
     * Any Throwable from the lookup is caught and wrapped with nc0.a.d0 instead of propagating.
     */
    public final Actions loadLinearDetails(String mediaGroupId) throws Exception {
        Object bookmarkWrapped;
        try {
            bookmarkWrapped = ((CastEventSource) castEventSourceLazy.getValue()).get().findItemByName(mediaGroupId).execute();
        } catch (Throwable e) {
            bookmarkWrapped = nc0.a.d0(e);
        }
        // a failed lookup yields no bookmark
        Bookmark bookmark = (Bookmark) (bookmarkWrapped instanceof ff0.f.a ? null : bookmarkWrapped);
        // The ItemDescription carries only the media group id; its other three parts are null.
        ItemDescription itemDescription = new ItemDescription(null, null, null, new MediaGroupDescription(mediaGroupId));
        return new ListingActionsLoader(itemDescription, bookmark).execute();
    }

    public final Actions loadVodDetails(String mediaGroupId) throws Exception {
        Object bookmarkWrapped;
        try {
            bookmarkWrapped = ((CastEventSource) castEventSourceLazy.getValue()).get().fetchItemById(mediaGroupId).execute();
        } catch (Throwable e) {
            bookmarkWrapped = nc0.a.d0(e);
        }
        Bookmark bookmark = (Bookmark) (bookmarkWrapped instanceof ff0.f.a ? null : bookmarkWrapped);
        ItemDescription itemDescription = new ItemDescription(null, null, null, new MediaGroupDescription(mediaGroupId));
        // Only the VOD path passes isBrandingAvailable on to its task.
        final boolean brandingAvailable = detailsParams.isBrandingAvailable;
        return new MediaItemDetailsExecutable(itemDescription, bookmark, brandingAvailable).execute();
    }

    @Override
    public Object executeChecked() throws Exception {
        Object mediaGroupDescriptionWrapped;
        try {
            mediaGroupDescriptionWrapped = (MediaGroupDescription) new MediaGroupLoader(detailsParams.itemDescription).execute();
        } catch (Throwable e) {
            mediaGroupDescriptionWrapped = nc0.a.d0(e);
        }
        Actions actions;
        // When ff0.f.V gives non-null for the wrapped load result, no type dispatch happens. The
        // result is then an Actions built only from false and null constructor arguments.
        if (ff0.f.V(mediaGroupDescriptionWrapped) != null) {
            actions = new Actions(false, false, false, false, false, false, false, false, false, false, false, false, null, false, null, null, null, null, null, null, null, null, null, null, null, 33554431);
        } else {
            MediaGroupDescription mediaGroupDescription = (MediaGroupDescription) mediaGroupDescriptionWrapped;
            // The type strings are matched exactly, so "linear" in lower case falls through to the
            // DrateRenChecker branch.
            if (rf0.Intrinsics.areEqual("LINEAR", detailsParams.mediaGroupType)) {
                actions = loadLinearDetails(mediaGroupDescription.getMediaGroupId());
            } else if (rf0.Intrinsics.areEqual("VOD", detailsParams.mediaGroupType)) {
                actions = loadVodDetails(mediaGroupDescription.getMediaGroupId());
            } else {
                // When neither type check matches, DrateRenChecker decides: replay takes the
                // linear path, anything else the VOD path.
                Boolean isReplay = (Boolean) new DrateRenChecker(mediaGroupDescription.getMediaGroupId()).execute();
                actions = isReplay ? loadLinearDetails(mediaGroupDescription.getMediaGroupId()) : loadVodDetails(mediaGroupDescription.getMediaGroupId());
            }
        }
        return actions;
    }

    /**
     * Returns nc0.a.E0(); the constructor reads getKoin().I from it.
     */
    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
