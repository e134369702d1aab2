/*
 * Builds the title card details model for one listing by first refreshing that listing from the
 * backend into the local database, then reading it back through a SQL query on the Listing content
 * URI. The single cursor row feeds the builder, the third-party model, Chrome Cast support, the
 * actions and the share link. Entitlements and recordings come from separate executables whose
 * failures are absorbed, so the card still builds without them. The cursor is opened only after
 * the refresh and is closed in a finally block.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.utils.ShareUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.ListingEntitlementsExecutable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ListingDetailsWithRecordingsExecutable extends BaseExecutable<ITitleCardDetailsModel> {
	/**
	 * Resolved from Koin on the first getValue call inside execute, not when the object is
	 * constructed.
	 */
	private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);
	private final String listingId;

	public ListingDetailsWithRecordingsExecutable(String listingId) {
		this.listingId = listingId;
	}
	
	@Override
    public ITitleCardDetailsModel execute() throws Exception {
		// Checked before any network or database work, so an empty id never reaches the service or
		// the query.
		if (StringUtil.isEmpty(listingId)) {
			throw new IllegalStateException("Empty listingId");
		}

	    Uri uri = ModelContract.getSQLQueryUri(
			    TitleCardInfoModelSql.getListingInfoSQL(),
			    ModelContract.getUri(Listing.class));
	    // Must run before the query so that the cursor reads the rows this call has just stored;
	    // reversed, the card would show whatever the database held before.
	    new ListingDetailsService(listingId).loadAndStore();
		// The query binds one argument, the listing id.
		CursorModel cursor = ContentProvider.core()
			    .uri(uri)
			    .whereArgs(listingId)
			    .cursor();

		// This throw sits outside the try, so no close is attempted on a null cursor.
		if (cursor == null) {
			throw new IllegalStateException("We don't have TC details in DB " + listingId);
		}

	    try {
		    TitleCardDetailsModel.Builder builder = TitleCardDetailsModel.fromCursor(cursor, listingReplayRule.getValue());
		    builder.setThirdPartyModel(ThirdPartyModel.fromCursor(cursor));
		    // Fetched once and reused for both the builder and the actions below, so the actions
		    // always match the entitlements the card shows.
		    IEntitlementsModel entitlementsModel = getEntitlementsSafely(listingId);
		    builder.setEntitlements(entitlementsModel);
		    IChromeCastSupports chromeCastSupports = ChromeCastSupports.fromDetails(ChromeCastSupportsDetails.fromTitleCardCursor(cursor));
			builder.setChromeCastSupports(chromeCastSupports);
			IPermissionManager permissionManager = IPermissionManager.Impl.get();
			// The "recordings" permission wins; legacy recordings are loaded only when it is
			// missing; with neither permission no recording data is set at all.
			if (permissionManager.hasPermissions("recordings")) {
		        builder.setNdvrRecordingSummary(getNdvrRecordingSummary());
			} else if (permissionManager.hasPermissions("legacyBoxCustomer")){
				builder.setLegacyRecordingModelList(getLegacyRecordingModels());
			}
			// Action details come from the same cursor row plus the Chrome Cast support computed
			// above; the entitlements may be the not-entitled fallback.
			builder.setActions(Actions.fromActionDetails(
									ActionDetails.fromCursor(cursor).setChromeCastSupports(chromeCastSupports).build(),
									entitlementsModel));
		    String stationId = CursorUtils.getString("STATION_ID", cursor);
		    String categoryId = CursorUtils.getString("LISTING_ROOT_MEDIAGROUP_ID", cursor);
		    String seriesId = CursorUtils.getString("LISTING_ID_AS_STRING", cursor);
		    // All three ids must be non-empty for a listing link; for example station "s1" with an
		    // empty category id falls back to getChannelLink("s1"), and that fallback runs even if
		    // the station id itself is empty.
		    String link = !TextUtils.isEmpty(stationId) && !TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(seriesId) ? ShareUtils.getListingLink(stationId, categoryId, seriesId) : ShareUtils.getChannelLink(stationId);
		    builder.setShareableLink(link);
		    return builder.build();
		} finally {
	        // Runs on every exit from the try, including exceptions thrown by any of the builders.
	        CursorUtils.close(cursor);
	    }
    }

	@VisibleForTesting
	protected IEntitlementsModel loadEntitlements(String listingId) throws Exception {
		Map<String, IEntitlementsModel> map = new ListingEntitlementsExecutable(Collections.singletonList(listingId)).execute();
		return map.get(listingId);
	}

	/**
	 * Any exception becomes the not-entitled model, so a failed lookup shows as "not entitled"; a
	 * null result from loadEntitlements is passed through unchanged.
	 */
	private IEntitlementsModel getEntitlementsSafely(String id) {
		try {
			return loadEntitlements(id);
		} catch (Exception ignore) {
			return IEntitlementsModel.Factory.getNotEntitledModel();
		}
	}

	/**
	 * Returns null on any failure, so the builder receives null rather than an empty list.
	 */
	private List<IRecordingModel> getLegacyRecordingModels() {
		try {
			IViewModelFactory viewModelFactory = IViewModelFactory.Impl.get();
			return viewModelFactory.getRecordingModelListByListingId(listingId).execute();
		} catch (Exception ignore) {
			return null;
		}
	}

	/**
	 * As with legacy recordings, a failure yields null for the summary.
	 */
	private INdvrRecordingSummary getNdvrRecordingSummary() {
		try {
			IViewModelFactory viewModelFactory = IViewModelFactory.Impl.get();
			return viewModelFactory.getNdvrRecordingViewModelFactory().getNdvrRecordingSummaryModelByListingId(listingId).execute();
		} catch (Exception ignore) {
			return null;
		}
	}
	
}
