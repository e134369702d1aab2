/*
 * Builds the list model for one show's recordings: executeChecked pages through RecordingsRequest,
 * picks a show image and season posters, reads the channel's title and resolution from the local
 * Channel table, turns each returned ContentValues row into a Recording2, filters and sorts them,
 * marks one focus item and adds a channel logo URL. The finished DvrRecordingModel is both
 * returned and kept in the result field. onUriChanged later reads that field to refresh one
 * recording's bookmark and resend the same model, so bookmark changes are ignored until a load
 * with a non-empty show id has finished. Collaborators come from the Koin root scope through this
 * package's factory classes, each passed to AppUtils.getLazy.
 */
package app.dvr.ndvr;

import android.content.ContentValues;
import android.net.Uri;
import android.util.SparseArray;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import bookmark2.BookmarkUtils;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.cursor2.CursorWrapper2;
import app.notifications.support.DownloadSettingsUtils;
import app.dvr.recordings.RecordingItem;
import app.format.DateTimeFormatting;
import app.format.DurationFormatter;
import imageurl.ImageUrlBuilder;
import itemrepository.CastEventSource;
import recording2.LdvrActionController;
import mappings.RecordingStateSwitchMap;
import app.metrics.StringCatalog;
import app.observer.UriObservable;
import personalization.PersonalizationCustomerCalls;
import app.query.Query;
import dvr.recording.DvrRecordingItem;
import dvr.recording.DvrRecordingModel;
import dvr.recording.NdvrRecordingImagesModel;
import dvr.recording.Recording2;
import app.recordings.RecordingStatus;
import app.dvr.request.RecordingsRequest;
import app.data.repository.ContentRepository;
import app.cq5.ConfigProvider;
import text.StringFormatter;
import app.details.viewmodel.BroadcastTimeRange;
import oesp.OespUrls;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.DvrGroupSeasons;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.DvrSeasonsPoster;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.ImagesResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class DvrRecordingLoader extends UriObservable implements KoinComponent {
    public final String channelId;
    public final String profileId;
    public final Lazy apiClient;
    public final Lazy settingsProvider;
    public final String recordingShowId;
    public final Lazy resourceProvider;
    public final Lazy imageProvider;
    public final Lazy logoProvider;
    public final Lazy ldvrFilter;
    /**
     * Download availability for the customer's country, recomputed at the start of every
     * executeChecked and handed to each Recording2 built in that run.
     */
    public boolean loaded;
    public final Lazy configProvider;
    public final Lazy stringFormatter;
    public final Lazy timeProvider;
    /**
     * Forwarded unchanged to every RecordingsRequest page.
     */
    public final boolean includeDeleted;
    public final DurationFormatter progressTracker;
    /**
     * Last model built by executeChecked; onUriChanged looks recordings up here and resends this
     * same object after patching a bookmark. Stays null until a load with a non-empty show id
     * completes.
     */
    public DvrRecordingModel result;
    /**
     * Chooses which RecordingStatus the requests ask for; null is treated as RecordingStatus.NONE.
     */
    public final RecordingState recordingState;
    
    @Override
    public List<Uri> getUris() {
        return AppUtils.listOfSingle(VPViewStateBookmark.Companion.getURI());
    }
    
    public DvrRecordingLoader(final RecordingState recordingState, final String recordingShowId, final String channelId, final boolean includeDeleted, final String profileId) {
        super();
        this.recordingState = recordingState;
        this.recordingShowId = recordingShowId;
        this.channelId = channelId;
        this.includeDeleted = includeDeleted;
        this.profileId = profileId;
        // Each collaborator below is handed to AppUtils.getLazy as a factory bound to the root
        // scope of the Koin context from getKoin(); the constructor itself calls getValue only on
        // the DateTimeFormatting one at the end.
        final KoinComponent koinComponent = this;
        final Scope aCallBack = koinComponent.getKoin().getRootScope();
        this.apiClient = AppUtils.getLazy(new RecordingsApiFactory(aCallBack, null, null));
        final KoinComponent koinComponent2 = this;
        final Scope aCallBack2 = koinComponent2.getKoin().getRootScope();
        this.settingsProvider = AppUtils.getLazy(new SettingsProviderFactory(aCallBack2, null, null));
        final KoinComponent koinComponent3 = this;
        final Scope aCallBack3 = koinComponent3.getKoin().getRootScope();
        this.resourceProvider = AppUtils.getLazy(new ResourceProviderFactory(aCallBack3, null, null));
        final KoinComponent koinComponent4 = this;
        final Scope aCallBack4 = koinComponent4.getKoin().getRootScope();
        this.imageProvider = AppUtils.getLazy(new ImageProviderFactory(aCallBack4, null, null));
        final KoinComponent koinComponent5 = this;
        final Scope aCallBack5 = koinComponent5.getKoin().getRootScope();
        this.logoProvider = AppUtils.getLazy(new LogoProviderFactory(aCallBack5, null, null));
        final KoinComponent koinComponent6 = this;
        final Scope aCallBack6 = koinComponent6.getKoin().getRootScope();
        this.ldvrFilter = AppUtils.getLazy(new LdvrFilterFactory(aCallBack6, null, null));
        final KoinComponent koinComponent7 = this;
        final Scope aCallBack7 = koinComponent7.getKoin().getRootScope();
        this.configProvider = AppUtils.getLazy(new ConfigProviderFactory(aCallBack7, null, null));
        final KoinComponent koinComponent8 = this;
        final Scope aCallBack8 = koinComponent8.getKoin().getRootScope();
        this.stringFormatter = AppUtils.getLazy(new StringFormatterFactory(aCallBack8, null, null));
        final KoinComponent koinComponent9 = this;
        final Scope aCallBack9 = koinComponent9.getKoin().getRootScope();
        this.timeProvider = AppUtils.getLazy(new TimeProviderFactory(aCallBack9, null, null));
        this.progressTracker = new DurationFormatter();
        final KoinComponent koinComponent10 = this;
        final Scope aCallBack10 = koinComponent10.getKoin().getRootScope();
        // Unlike the fields above, this Lazy is read at once, so DateTimeFormatting is resolved
        // from Koin during construction; the date-only format it returns is not kept.
        final Lazy boulder = AppUtils.getLazy(new ProfileManagerFactory(aCallBack10, null, null));
        final DateTimeFormatting result = (DateTimeFormatting) boulder.getValue();
        result.getDateOnlyFormat();
    }
    
    /**
     * Returns the first image, scanning responses in list order and each response's images in
     * order, whose type equals resolver; its url becomes "" when the image has none. Null when
     * responses is empty, no response carries images, or nothing matches. With resolver
     * "BoxCover", a BoxCover image on page two is returned only if page one has none.
     */
    public final NdvrRecordingImagesModel findImageUrl(final Collection<? extends DvrRecordingsResponse> responses, final String resolver) {
        if (CommonExtensionsKt.isNotEmpty(responses)) {
            for (DvrRecordingsResponse item : responses) {
                String url = "";
                final List<ImagesResponse> images = item.getImagesResponse();
                if (images != null) {
                    for (ImagesResponse next2 : images) {
                        // areEqual compares null-safely, so an image with a null type never
                        // matches a non-null resolver.
                        if (Intrinsics.areEqual(resolver, next2.getType())) {
                            final String it = next2.getType();
                            if (next2.getUrl() != null) {
                                url = next2.getUrl();
                            }
                            return new NdvrRecordingImagesModel(it, url);
                        }
                    }
                }
            }
        }
        return null;
    }
    
    @Override
    public Object executeChecked() throws Exception {
        // Computed before the show-id check, so even the empty early return refreshes this flag.
        this.loaded = DownloadSettingsUtils.isDownloadEnabledForCountry(((PersonalizationCustomerCalls) this.configProvider.getValue()).getCustomerSafely(), (ConfigProvider) this.settingsProvider.getValue());
        final String it2 = this.recordingShowId;
        // With no show id nothing is requested, and the result field keeps whatever it held
        // before.
        if (it2.length() == 0) {
            return new DvrRecordingModel(null, null, null, null, false, 0, 63);
        }
        else {
            final RecordingState state = this.recordingState;
            RecordingStatus str;
            // A null state maps to -1 and so to NONE; switch-map index 1 gives PLANNED, indexes 2
            // to 7 give RECORDED, and any other index gives NONE.
            switch (state == null ? -1 : RecordingStateSwitchMap.$SwitchMap$com$lgi$orionandroid$model$dvr$RecordingState[state.ordinal()]) {
                default: {
                    str = RecordingStatus.NONE;
                    break;
                }
                case 1: {
                    str = RecordingStatus.PLANNED;
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    str = RecordingStatus.RECORDED;
                    break;
                }
            }
            final RecordingStatus item = str;
            // Pages are requested 100 recordings at a time until the reported total is reached
            final List<DvrRecordingsResponse> responses = new ArrayList<>();
            boolean done = false;
            int i = 0;
            while (!done) {
                // Every page repeats the same show, channel, status, deleted flag and profile;
                // only the offset i changes.
                final RecordingsRequest request = new RecordingsRequest(i, this.recordingShowId, this.channelId, item, this.includeDeleted, this.profileId);
                request.started = true;
                final DvrRecordingsResponse result = request.runIfEnabled();
                // Offsets advance by 100 after each non-null page: with totalResults 250 the
                // offsets are 0, 100 and 200, then i is 300 and paging stops. A null page, or a
                // page without totalResults, ends paging but keeps the pages already collected.
                if (result != null) {
                    responses.add(result);
                    i += 100;
                    final Integer totalResults = result.getTotalResults();
                    if (totalResults != null && i < totalResults) {
                        continue;
                    }
                }
                done = true;
            }
            // Image preference is showPoster, then HighResPortrait, then BoxCover; each lookup
            // scans every page, so a showPoster on a later page beats a HighResPortrait on the
            // first.
            NdvrRecordingImagesModel ndvrRecordingImagesModel2 = this.findImageUrl(responses, "showPoster");
            if (ndvrRecordingImagesModel2 == null) {
                ndvrRecordingImagesModel2 = this.findImageUrl(responses, "HighResPortrait");
            }
            if (ndvrRecordingImagesModel2 == null) {
                ndvrRecordingImagesModel2 = this.findImageUrl(responses, "BoxCover");
            }
            // With no matching image a placeholder model is used, so the key 0 put below still has
            // a model to read.
            if (ndvrRecordingImagesModel2 == null) {
                final int mask = 3;
                ndvrRecordingImagesModel2 = new NdvrRecordingImagesModel(null, null, mask);
            }
            // Maps season number to poster URL, taking only posters whose type is seasonPoster;
            // when several pages list the same season, the later page's URL wins.
            final SparseArray<String> sparseArray = new SparseArray<String>();
            for (DvrRecordingsResponse next2 : responses) {
                final List<DvrGroupSeasons> seasonList = next2.getDvrGroupSeasons();
                if (seasonList == null) {
                    continue;
                }
                for (final DvrGroupSeasons dvrGroupSeasons : seasonList) {
                    final int number = dvrGroupSeasons.component1();
                    final DvrSeasonsPoster dvrSeasonsPoster = dvrGroupSeasons.component2();
                    if (dvrSeasonsPoster != null && Intrinsics.areEqual("seasonPoster", dvrSeasonsPoster.getType())) {
                        sparseArray.put(number, dvrSeasonsPoster.getUrl());
                    }
                }
            }
            // Key 0 holds the show image URL and overwrites any season 0 poster stored above.
            sparseArray.put(0, ndvrRecordingImagesModel2.url);
            final List<Recording2> recordings = new ArrayList<>();
            final String it5 = this.channelId;
            Pair<String, String> broadcastSlot;
            // Title and resolution are read from the local Channel table by service id, and a null
            // column becomes an empty string; a null channel id or null cursor leaves both values
            // null.
            if (it5 != null) {
                final Query query$Builder = CursorUtils.newQuery();
                query$Builder.table = Channel.TABLE;
                query$Builder.columns = new String[] { "station_title", "RESOLUTION_FROM_CHANNEL" };
                query$Builder.selection = "station_serviceId = ?";
                final CursorWrapper2 cursor = StringHelper.buildWithArgs(query$Builder, new Object[] { it5 }, 1);
                if (cursor != null) {
                    // The cursor is closed on both paths: on failure closeWithSuppressed runs
                    // before the throwable propagates, otherwise it runs after the pair is built.
                    try {
                        final String s = CommonExtensionsKt.getNullableStringByName(cursor, "station_title");
                        final String title = s == null ? "" : s;
                        final String nullableStringByName$iv = CommonExtensionsKt.getNullableStringByName(cursor, "RESOLUTION_FROM_CHANNEL");
                        final String resolution = nullableStringByName$iv != null ? nullableStringByName$iv : "";
                        broadcastSlot = new Pair<>(title, resolution);
                    }
                    catch (Throwable t) {
                        try {
                            throw t;
                        }
                        finally {
                            AppUtils.closeWithSuppressed(cursor, t);
                        }
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                }
                else {
                    broadcastSlot = null;
                }
            }
            else {
                broadcastSlot = null;
            }
            String s5;
            String s6;
            if (broadcastSlot != null) {
                s5 = broadcastSlot.getFirst();
                s6 = broadcastSlot.getSecond();
            }
            else {
                s5 = null;
                s6 = null;
            }
            // Each page passes its own season-number list to every Recording2 built from it; a
            // page without season groups passes an empty list rather than null.
            for (DvrRecordingsResponse listIterator2 : responses) {
                final List<DvrGroupSeasons> seasonList2 = listIterator2.getDvrGroupSeasons();
                List<Integer> seasonList3;
                if (seasonList2 == null) {
                    seasonList3 = null;
                }
                else {
                    final List<Integer> collection = new ArrayList<Integer>(AppUtils.collectionSizeOrDefault(seasonList2, 10));
                    for (final DvrGroupSeasons next4 : seasonList2) {
                        collection.add(next4.getNumber());
                    }
                    seasonList3 = collection;
                }
                List<Integer> list2;
                if (seasonList3 == null) {
                    list2 = CollectionsKt.emptyList();
                }
                else {
                    list2 = seasonList3;
                }
                final ContentValues[] collection2 = listIterator2.getRecordings();
                for (final ContentValues iterator4 : collection2) {
                    // Argument order matters here: resolution s6 comes before title s5.
                    final Recording2 recording2 = new Recording2(iterator4, ((CastEventSource) this.apiClient.getValue()).get(), (ContentRepository) this.timeProvider.getValue(), (StringFormatter) this.resourceProvider.getValue(), (app.metrics.ConfigProvider) this.imageProvider.getValue(), s6, s5, this.loaded, list2);
                    // A recording without an end time keeps no stream URL.
                    if (recording2.endTime != null) {
                        recording2.streamUrl = new BroadcastTimeRange(1, 0, false).format(recording2.startTime, recording2.endTime.longValue(), recording2.getDuration(), 0).getSecond();
                    }
                    this.progressTracker.formatDuration(recording2.getDuration(), app.format.DisplayLength.SHORT);
                    final Integer seasonNumber = recording2.seasonNumber;
                    // A recording without a season number gets no season label.
                    if (seasonNumber != null) {
                        final String format = String.format(((StringCatalog) this.stringFormatter.getValue()).getSavedSeasonNumber(), new Object[] { seasonNumber });
                    }
                    final String recordingId = recording2.recordingId;
                    // recordingType is compared to LDVR ignoring case, so ldvr and Ldvr count too.
                    final boolean ldvr = StringsKt.equals("LDVR", recording2.recordingType, true);
                    // The ternary binds looser than &&, so this reads: an empty id is dropped, and
                    // a non-empty id is kept unless it is an LDVR recording that
                    // LdvrActionController reports as scheduled. A scheduled id of type ldvr is
                    // skipped, while the same id of any other type is kept.
                    if ((recordingId.length() <= 0) ? false : true && (!ldvr || ((LdvrActionController) this.ldvrFilter.getValue()).isScheduled(recordingId) == false)) {
                        recordings.add(recording2);
                    }
                }
            }
            // Sorting happens before focus selection, so among candidates with equal start times
            // the one earlier in SeasonNumberComparator order keeps focus, because replacement
            // needs a strictly later or earlier start.
            AppUtils.sortListWith(recordings, SeasonNumberComparator.INSTANCE);
            // Depends on RecordingStatus declaration order: ordinal 0 maps to the RECORDED key, 1
            // to PLANNED, anything else to UNDEFINED, so reordering that enum changes this
            // mapping.
            final int n = item.ordinal();
            String stringKey;
            if (n != 0) {
                if (n != 1) {
                    stringKey = RecordingState.UNDEFINED.getStringKey();
                }
                else {
                    stringKey = RecordingState.PLANNED.getStringKey();
                }
            }
            else {
                stringKey = RecordingState.RECORDED.getStringKey();
            }
            final String s7 = stringKey;
            // Focus goes to the latest recorded or the earliest planned item of the requested state
            Recording2 itemWithFocus = null;
            final Iterator<Recording2> listEach = recordings.iterator();
            while (listEach.hasNext()) {
                final RecordingItem element = listEach.next();
                // Candidates are only items whose show id equals the key, and there are none when
                // the key is the UNDEFINED one. For NONE the first candidate keeps focus, since
                // neither replacement branch applies.
                if (!RecordingState.UNDEFINED.isEqualState(s7) && Intrinsics.areEqual(s7, element.getShowId())) {
                    if (itemWithFocus == null) {
                        itemWithFocus = (Recording2) element;
                        continue;
                    }
                    if (item == RecordingStatus.RECORDED && element.getStartTime().longValue() > itemWithFocus.startTime.longValue()) {
                        itemWithFocus = (Recording2) element;
                    }
                    else if (item == RecordingStatus.PLANNED && element.getStartTime().longValue() < itemWithFocus.startTime.longValue()) {
                        itemWithFocus = (Recording2) element;
                    }
                }
            }
            if (itemWithFocus != null) {
                // Only the chosen item is flagged here; with no candidate nothing is flagged.
                itemWithFocus.privateCopy = true;
            }
            final String nullableCatchAll = this.channelId;
            String s8 = null;
            // Any throwable while building the logo URL becomes a failure result, which leaves the
            // logo null instead of failing the load; a null channel id also gives no logo.
            if (nullableCatchAll != null) {
                Object logoResult;
                try {
                    final ImageUrlBuilder imageUrlBuilder = (ImageUrlBuilder) this.logoProvider.getValue();
                    logoResult = OespUrls.buildEpisodesUrl(imageUrlBuilder, nullableCatchAll, "channelLogo", "channel", null, null, null, null, null, 248, null);
                }
                catch (Throwable t2) {
                    logoResult = AppUtils.failureResult(t2);
                }
                if (!(logoResult instanceof Result.Failure)) {
                    s8 = (String) logoResult;
                }
            }
            // Stored in result before returning, so onUriChanged can patch this same model.
            final DvrRecordingModel it9 = new DvrRecordingModel(recordings, null, sparseArray, s8, true, 0);
            this.result = it9;
            return it9;
        }
    }
    
    @Override
    public void onUriChanged(final boolean selfChange, final Uri uri) {
        Object o;
        try {
            final BookmarkRequestBundle parseBookmarkUri = BookmarkUtils.parseBookmarkUri(uri);
            if (parseBookmarkUri == null) {
                return;
            }
            final String recordingId2 = parseBookmarkUri.itemId;
            final DvrRecordingModel result = this.result;
            Integer n;
            if (result == null) {
                n = null;
            }
            else {
                final List<DvrRecordingItem> itemId2 = result.recordingItems;
                n = -1;
                for (int n2 = 0; n2 < itemId2.size(); ++n2) {
                    // When ids repeat, the first matching recordingId wins.
                    if (Intrinsics.areEqual(itemId2.get(n2).getRecordingId(), recordingId2)) {
                        n = n2;
                        break;
                    }
                }
            }
            if (n == null) {
                return;
            }
            final Integer n3 = n;
            final DvrRecordingModel result2 = this.result;
            final DvrRecordingItem dvrRecordingItem = (result2 == null || result2.recordingItems == null) ? null : CollectionsKt.getOrNull(result2.recordingItems, n3);
            if (dvrRecordingItem instanceof Recording2) {
                // execute() runs the fetch on the calling thread; if it throws, the old bookmark
                // stays and no result is sent.
                final CastEventSource castEventSource = (CastEventSource) this.apiClient.getValue();
                ((Recording2) dvrRecordingItem).bookmark = castEventSource.get().fetchItemByFilter(parseBookmarkUri).execute();
                this.sendResultToSubscribers(this.result);
            }
            o = Unit.INSTANCE;
        }
        catch (Throwable t) {
            // Failures from parsing, fetching or sending are caught, so this callback never throws
            // to its caller.
            o = AppUtils.failureResult(t);
        }
        final Throwable exceptionOrNull = o instanceof Result.Failure ? ((Result.Failure) o).exception : null;
        if (exceptionOrNull != null) {
            exceptionOrNull.getMessage();
        }
    }
    
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
