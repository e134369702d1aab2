/*
 * Builds the title-card details model for one listing from a single SQL cursor, enriched with
 * entitlements, bookmark, recordings, share link and pay-per-view state. execute first resolves
 * the given id and then takes one of two paths. An adult listing gets a reduced model with only
 * actions and the recording summary; any other listing gets the full model. Each side lookup runs
 * in its own helper, which turns a failure into null or a not-entitled model rather than an
 * exception. The cursor is opened once and closed in finally on both paths.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IActionDetails;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt;
import com.ralrevex.orionandroid.utils.ShareUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingSummaryExecutable;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.ListingEntitlementsExecutable;
import com.ralrevex.orionandroid.viewmodel.util.AdultStateExecutable;
import com.ralrevex.orionandroid.viewmodel.util.ListingIdByListingDescriptionExecutable;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ListingDetailsExecutable extends BaseExecutable<ITitleCardDetailsModel> {

    /**
     * Resolved through Koin on the first getValue call, which happens only on the non-adult path.
     */
    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);

    private final @Nullable
    IBookmark bookmark;
    private final String listingId;
    /**
     * Only the DetailsParams constructor sets this; when it is true, fetchBookmark loads a
     * bookmark and ignores the bookmark field.
     */
    private boolean needBookmark;

    /**
     * Package-private entry point that supplies a ready bookmark, which is used only while
     * needBookmark stays false.
     */
    ListingDetailsExecutable(String listingId, @Nullable IBookmark bookmark) {
        this.listingId = listingId;
        this.bookmark = bookmark;
    }

    public ListingDetailsExecutable(String listingId) {
        this(listingId, null);
    }

    /**
     * The bookmark field stays null here, so when needBookmark is false no bookmark is attached.
     */
    public ListingDetailsExecutable(DetailsParams params) {
        this(params.getId(), null);
        needBookmark = params.isNeedBookmark();
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        String id;
        try {
            // The incoming id is normalised through ListingIdByListingDescriptionExecutable; if
            // that fails, execute returns an empty model built from the raw id instead of
            // throwing.
            id = new ListingIdByListingDescriptionExecutable(new ListingDescription(listingId)).execute();
        } catch (Exception e) {
            return buildEmptyListingModel(TitleCardDetailsModel.getEmptyListingModelBuilder(), listingId);
        }
        // Checked with the resolved id, and decides which of the two model shapes is built.
        boolean isAdult = new AdultStateExecutable(new ListingDescription(id)).execute();
        CursorModel cursor = getDetailsCursor(id);
        // A null cursor falls through to the empty model at the end, this time keyed by the
        // resolved id.
        if (cursor != null) {
            try {
                INdvrRecordingSummary ndvrRecordingSummary = null;
                if (isAdult) {
                    // On the adult path the recording summary is fetched only with the recordings
                    // permission, and a missing summary becomes an empty recording status, unlike
                    // the UNDEFINED key used on the full path.
                    if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
                        ndvrRecordingSummary = fetchNdvrRecordingSummary(id);
                    }
                    ActionDetails.Builder actionDetails = ActionDetails.fromCursor(cursor)
                            .setListingId(id)
                            .setAdult(true)
                            .setRecordingStatus(ndvrRecordingSummary == null ? "" : ndvrRecordingSummary.getRecordingState())
                            .setReplayAvailable(CursorUtils.getBoolean("REPLAY_TV_AVAILABLE", cursor));

                    // Type and source are copied only when a summary exists; otherwise they are
                    // left unset on the builder.
                    if (ndvrRecordingSummary != null) {
                        actionDetails
                                .setDvrType(ndvrRecordingSummary.getType())
                                .setDvrSource(ndvrRecordingSummary.getSource());
                    }

                    IEntitlementsModel entitlements = fetchEntitlements(id);

                    // Adult listings get no bookmark, ChromeCast, share link, PPV or legacy
                    // recording data.
                    return TitleCardDetailsModel.adultListingFromCursor(cursor)
                            .setListingIdAsString(id)
                            .setActions(Actions.fromActionDetails(actionDetails.build(), entitlements))
                            .setNdvrRecordingSummary(ndvrRecordingSummary)
                            .build();
                }

                boolean isMySportPackage = false;
                // This is the only place the lazily injected replay rule is used.
                TitleCardDetailsModel.Builder builder = TitleCardDetailsModel.fromCursor(cursor, listingReplayRule.getValue());
                HorizonConfig horizonConfig = HorizonConfig.getInstance();
                builder.setThirdPartyModel(ThirdPartyModel.fromCursor(cursor));

                // fetchBookmark never throws; a failed lookup leaves the bookmark null.
                builder.setBookmark(fetchBookmark(id));

                IEntitlementsModel entitlements = fetchEntitlements(id);

                // The same ChromeCast value goes to both the model and the action details, so the
                // two stay consistent.
                IChromeCastSupports chromeCastSupports = ChromeCastSupports.fromDetails(ChromeCastSupportsDetails.fromTitleCardCursor(cursor));
                builder.setChromeCastSupports(chromeCastSupports);
                builder.setEntitlements(entitlements);

                String stationId = CursorUtils.getString("STATION_ID", cursor);
                String listingRootMediagroupId = CursorUtils.getString("LISTING_ROOT_MEDIAGROUP_ID", cursor);
                String listingIdAsString = CursorUtils.getString("LISTING_ID_AS_STRING", cursor);

                // A listing link needs all three values to be non-empty; if any is missing, the
                // channel link for the station id is used instead, and that id may itself be
                // empty.
                builder.setShareableLink(!TextUtils.isEmpty(stationId)
                                && !TextUtils.isEmpty(listingRootMediagroupId)
                                && !TextUtils.isEmpty(listingIdAsString)
                                ? ShareUtils.getListingLink(stationId, listingRootMediagroupId, listingIdAsString)
                                : ShareUtils.getChannelLink(stationId));


                builder.setLegacyRecordingModelList(fetchLegacyRecordingModels(id));

                // PPV data is fetched only when the station reports PPV packages and the config
                // enables purchases.
                if (CursorUtils.getBoolean("STATION_IS_PPV_PACKAGES_AVAILABLE", cursor)
                        && horizonConfig.isPelveZoPurchasesAvailable()) {
                    PelveZoPpvModel pelveZoPpvModel = fetchPelveZoPpvModel();
                    builder.setPelveZoPpvModel(pelveZoPpvModel);
                    // The day pass counts as expired when no PPV model could be loaded or its day
                    // pass end time at the current server time is 0; isMySportPackage stays false
                    // when this block is skipped.
                    isMySportPackage = pelveZoPpvModel == null || pelveZoPpvModel.getDayPassEndTime(IServerTime.Impl.get().getServerTime()) == 0;
                    builder.setPelveZoPpvModel(pelveZoPpvModel);
                }

                // The summary is kept in the outer local so the action details below can read its
                // state, type and source.
                if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
                    ndvrRecordingSummary = fetchNdvrRecordingSummary(id);
                    builder.setNdvrRecordingSummary(ndvrRecordingSummary);
                }

                // A missing summary and a blank recording state both map to the key of
                // RecordingState.UNDEFINED.
                ActionDetails.Builder actionDetailsBuilder = ActionDetails.fromCursor(cursor)
                        .setChromeCastSupports(chromeCastSupports)
                        .setDayPassExpired(isMySportPackage)
                        .setRecordingStatus(ndvrRecordingSummary == null || StringUtil.isEmpty(ndvrRecordingSummary.getRecordingState())
                                ? RecordingState.UNDEFINED.getStringKey()
                                : ndvrRecordingSummary.getRecordingState());

                if (ndvrRecordingSummary != null) {
                    actionDetailsBuilder.setDvrSource(ndvrRecordingSummary.getSource())
                            .setDvrType(ndvrRecordingSummary.getType());
                }

                // The entitlements here are the fetched ones, or the not-entitled model if the
                // fetch failed.
                builder.setActions(Actions.fromActionDetails(actionDetailsBuilder.build(), entitlements));

                return builder.build();
            } finally {
                CursorUtils.close(cursor);
            }
        }

        return buildEmptyListingModel(TitleCardDetailsModel.getEmptyListingModelBuilder(), id);
    }

    /**
     * Protected so a subclass can supply a different cursor; the listing id is the only
     * where-argument bound to the listing info SQL.
     */
    protected CursorModel getDetailsCursor(String listingId) {
        Uri queryUri = ModelContract.getSQLQueryUri(TitleCardInfoModelSql.getListingInfoSQL(), Listing.URI);
        return ContentProvider.core()
                .uri(queryUri)
                .whereArgs(listingId)
                .cursor();
    }

    @Nullable
    private IBookmark fetchBookmark(String id) {
        IBookmark bookmark = null;
        if (needBookmark) {
            try {
                bookmark = IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance()
                .isVPBookmarksAvailable()).getSingleReplayBookmarkByIdCall(id).execute();
            } catch (Exception ignore) {
            }
        } else {
            bookmark = this.bookmark;
        }

        return bookmark;
    }

    /**
     * Requests entitlements for a one-element list and picks this listing's entry; any exception
     * yields the not-entitled model.
     */
    private static IEntitlementsModel fetchEntitlements(String listingId) {
        IEntitlementsModel entitlements;
        try {
            entitlements =
                    new ListingEntitlementsExecutable(Collections.singletonList(listingId)).execute().get(listingId);
        } catch (Exception e) {
            entitlements = IEntitlementsModel.Factory.getNotEntitledModel();
        }

        return entitlements;
    }

    /**
     * Used when no details can be read: only the listing id is set on the action details, so times
     * and flags keep ActionDetails defaults.
     */
    private static ITitleCardDetailsModel buildEmptyListingModel(final TitleCardDetailsModel.Builder builder, String listingId) {
        return buildListingModel(builder, ActionDetails.builder().setListingId(listingId).build());
    }

    /**
     * Actions are derived with null entitlements, and the live, future and past flags are computed
     * from the start and end times of the action details through TimeRangeCheckerKt.
     */
    private static ITitleCardDetailsModel buildListingModel(final TitleCardDetailsModel.Builder builder, IActionDetails actionDetails) {
        IActions actions = Actions.fromActionDetails(actionDetails, null);

        long startTime = actionDetails.getStartTime();
        long endTime = actionDetails.getEndTime();
        return builder.setListingIdAsString(actionDetails.getListingId())
                .setActions(actions)
                .setLive(TimeRangeCheckerKt.isLive(startTime, endTime))
                .setFuture(TimeRangeCheckerKt.isFuture(startTime))
                .setPast(TimeRangeCheckerKt.isPast(endTime))
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
    }

    /**
     * Any failure gives null, which execute treats as having no recording summary.
     */
    @Nullable
    private static INdvrRecordingSummary fetchNdvrRecordingSummary(String listingId) {
        INdvrRecordingSummary ndvrRecordingSummary = null;
        try {
            ndvrRecordingSummary = new NdvrRecordingSummaryExecutable(listingId).execute();
        } catch (Exception ignore) {
        }

        return ndvrRecordingSummary;
    }

    /**
     * Loaded only with the legacyBoxCustomer permission; without that permission, or if the load
     * fails, the result is null.
     */
    @Nullable
    private static List<IRecordingModel> fetchLegacyRecordingModels(String listingId) {
        List<IRecordingModel> recordingModels = null;
        if (IPermissionManager.Impl.get().hasPermissions("legacyBoxCustomer")) {
            try {
                recordingModels = IViewModelFactory.Impl.get().getRecordingModelListByListingId(listingId).execute();
            } catch (Exception ignore) {
            }
        }

        return recordingModels;
    }

    /**
     * Any failure yields null, which execute then treats as an expired day pass.
     */
    private static PelveZoPpvModel fetchPelveZoPpvModel() {
        PelveZoPpvModel ppvModel = null;
        try {
            ppvModel = IViewModelFactory.Impl.get().getPelveZoPpvModel().execute();
        } catch (Exception ignore) {
        }

        return ppvModel;
    }
}
