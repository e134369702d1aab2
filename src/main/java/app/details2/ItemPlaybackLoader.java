/*
 * Builds the cast details model for an item by handing whichever part of its ItemDescription is
 * set to a matching loader and returning that loader's result. Station is checked first, then
 * listing, media item and recording, so a description with both a station and a listing goes to
 * StationListingLoader. If all four parts are null, or a getter or delegate throws, it returns a
 * placeholder ChromeCastDetailsModel titled with the catalog's default title and stamped with the
 * clock's last sync time. The StringCatalog and ClockService sit behind Lazy wrappers and are read
 * only on that fallback path.
 */
package app.details2;

import app.companion.model.ChromeCastDetailsModel;
import app.media.model.ChromeCastSupports;
import app.metrics.StringCatalog;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.kotlin.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import koinscope.Scope;
import time.ClockService;

public final class ItemPlaybackLoader extends ThrowingTask implements KoinComponent {

    public final ItemDescription itemDescription;
    /**
     * Lazy over the StringCatalog produced by AccountProvider; its value is read only for the
     * placeholder title.
     */
    public final Lazy stringCatalog;
    /**
     * Lazy over the ClockService produced by ItemServerTimeProvider; it supplies the placeholder's
     * sync time.
     */
    public final Lazy serverTime;

    public ItemPlaybackLoader(ItemDescription itemDescription) {
        this.itemDescription = itemDescription;
        Scope scope = AppUtils.getKoinContext().I;
        stringCatalog = AppUtils.lazyValue(new AccountProvider(scope, null, null));
        Scope scope2 = AppUtils.getKoinContext().I;
        serverTime = AppUtils.lazyValue(new ItemServerTimeProvider(scope2, null, null));
    }

    @Override
    public Object executeChecked() {
        try {
            ListingDescription listingDescription = this.itemDescription.getListingDescription();
            StationDescription stationDescription = this.itemDescription.getStationDescription();
            RecordingDescription recordingDescription = this.itemDescription.getRecordingDescription();
            MediaItemDescription mediaItemDescription = this.itemDescription.getMediaItemDescription();
            if (stationDescription != null) {
                return new StationListingLoader(stationDescription).execute();
            }
            if (listingDescription != null) {
                return new ListingPlaybackLoader(listingDescription).execute();
            }
            if (mediaItemDescription != null) {
                return new MediaItemDetailsLoader(mediaItemDescription).execute();
            }
            if (recordingDescription != null) {
                return new RecordingLoader(recordingDescription).execute();
            }
        } catch (Exception ignored) {}
        // Nothing could be loaded: build a placeholder model
        String fallbackTitle = ((StringCatalog) stringCatalog.getValue()).getStrings().getDefaultTitle();
        // The default title fills both the first and the third text slot, and the numeric fields
        // are zero.
        ItemInformation itemInformation = new ItemInformation(
                fallbackTitle, null, fallbackTitle, null, null, null, 0L, 0L, false, null, null, 2042);
        ItemImageModel itemImageModel = new ItemImageModel(false, null, null, null, null, null, 63);
        ChromeCastSupports chromeCastSupports = new ChromeCastSupports(
                true, false, true, true, true, true, 2);
        ClockService clockService = (ClockService) serverTime.getValue();
        // The placeholder keeps the caller's description but has no timing, padding or duration,
        // and replay is off.
        return new ChromeCastDetailsModel(this.itemDescription, itemInformation, itemImageModel, clockService.getLastSyncTime(), null, chromeCastSupports, null, 0L, false, null, 976);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Function0 that the constructor's Lazy invokes to yield the StringCatalog from the captured
     * scope; the qualifier and parameters arguments are ignored.
     */
    public static final class AccountProvider extends Lambda implements Function0 {

        public final Scope scope;

        public AccountProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.Z(
                    Reflection.V(StringCatalog.class), null, null);
        }
    }

    /**
     * Function0 yielding the ClockService from the captured scope; the qualifier and parameters
     * arguments are ignored.
     */
    public static final class ItemServerTimeProvider extends Lambda implements Function0 {

        public final Scope scope;

        public ItemServerTimeProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.Z(
                    Reflection.V(ClockService.class), null, null);
        }
    }
}
