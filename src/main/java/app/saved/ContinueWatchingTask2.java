/*
 * Builds the single continue-watching entry for the active profile. It reads the personalization
 * customer for the session's customer segment from the local database, fetches the
 * continue-watching list over HTTP and maps the first returned row into a SavedContentItem. The
 * row's content type (local-recording, network-recording, vod or replay) decides which identifiers
 * are copied, whether a recording restriction model is built, how the secondary title is formed
 * and what makes the item playable. A null result means there is nothing to show: missing profile
 * or customer data, an empty response, or an unentitled local-recording channel.
 */
package app.saved;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.async.BookmarkObservable;
import app.bookmarks.model.Bookmark;
import entitlements.EntitlementsApi;
import app.customer.PersonalizationCustomer;
import app.cq5.ConfigProvider;
import app.format.DateFormatter;
import app.dvr.data.ContinueWatchingProcessor;
import app.format.DateTimeFormatting;
import app.format.PriceFormatter;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.metrics.StringCatalog;
import app.player.position.PlaybackProgressCalculator;
import app.profiles2.ProfileManager;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.saved.SavedItemData.SavedItemBuilder;
import app.session.Customer;
import app.theme2.CursorUtils;
import app.database.SqlDatabase;
import app.util.text.StringHelper;
import app.values.ContentValuesUtils;
import app.details.viewmodel.BroadcastTimeRange;
import auth.SessionDataSource;
import channel.ChannelTitleLoader;
import continuewatching.ContinueWatchingUrlProvider;
import di.inject.DependencyResolver;
import entitlements.EntitlementsModel;
import personalization.optins.PersonalizationCustomerReader;
import functional.Lazy;
import functional.LazyDelegate;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

public class ContinueWatchingTask2 extends BookmarkObservable{
	/**
	 * Each dependency is resolved lazily with no qualifier and read inside executeChecked, except
	 * formatterProvider, which the dateFormatter initializer reads during construction.
	 */
	public final Lazy<ProfileManager> accountManager = DependencyResolver.inject(ProfileManager.class, null, null, 6);
	public final Lazy<ContinueWatchingUrlProvider> urlBuilder = DependencyResolver.inject(ContinueWatchingUrlProvider.class, null, null, 6);
	public final Lazy<EntitlementsApi> channelInfoProvider = DependencyResolver.inject(EntitlementsApi.class, null, null, 6);
	public final Lazy<StringCatalog> episodeInfoProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
	public final Lazy<DateTimeFormatting> formatterProvider = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
	public final Lazy<Customer> idResolver = DependencyResolver.inject(Customer.class, null, null, 6);

	/**
	 * Pattern of two-digit day, abbreviated month and 24-hour time; used only for airingDate.
	 */
	public final DateFormatter dateFormatter =formatterProvider.getValue().createFormat("dd MMM, HH:mm");

	/**
	 * Accepts only URIs that contain the bookmark base URI and are longer than it: a change to the
	 * bare base URI gives false, while the base followed by any suffix gives true. Because
	 * contains is used, the base may appear anywhere in the string.
	 */
	@Override
	public boolean shouldNotify(boolean selfChange, Uri uri) {
		String uri1 = uri.toString();
		String uri2 = VPViewStateBookmark.getURI().toString();
		return uri1.contains(uri2) && uri1.length() > uri2.length();
	}

	@Override
	public Object executeChecked() throws Exception {
		String activeProfileId = accountManager.getValue().getActiveProfileId();
		SqlDatabase database = CursorUtils.getDatabase();

		PersonalizationCustomer personalizationCustomer = null;
		// The reader runs only when the cursor has rows, and the finally block closes the cursor
		// even if reading throws.
		Cursor cursor = database.rawQuery(PersonalizationCustomerReader.selectCustomerSql, new String[]{idResolver.getValue().getCustomerSegment()});
		try {
			if (CursorUtils.isNotEmpty(cursor)) {
				personalizationCustomer = new PersonalizationCustomerReader().invoke(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// City ID and customer ID both feed the continue-watching URL, so missing either of them
		// ends the task with null before any network call.
		if (StringUtils.isEmpty(activeProfileId) || personalizationCustomer == null || StringUtils.isEmpty(personalizationCustomer.cityId) ||
				StringUtils.isEmpty(personalizationCustomer.customerId)) {
			return null;
		} else {
			String continueWatchingUrl =
					urlBuilder.getValue().continueWatchingUrl(activeProfileId, personalizationCustomer.cityId, personalizationCustomer.customerId);
			// SessionDataSource is set as the service class and ContinueWatchingProcessor as the
			// result class; the value execute returns is cast to a ContentValues array.
			TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getAppContext());
			DataSourceRequest dataSourceRequest = new DataSourceRequest(continueWatchingUrl, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
			create.request = dataSourceRequest;
			create.serviceClass = SessionDataSource.class;
			create.resultClass = ContinueWatchingProcessor.class;
			ContentValues[] continueWatchingContents = (ContentValues[]) create.execute();
			// Only the first row becomes an item; a null or empty array falls through to return
			// null.
			if(continueWatchingContents != null && continueWatchingContents.length > 0 ) {
				ContentValues contentValues = continueWatchingContents[0];

				SavedContentItem.SavedContentItemBuilder savedItemBuilder = SavedContentItem.defaultBuilder();
				String channelId = ContentValuesUtils.getStringOrEmpty(contentValues, "CHANNEL_ID");
				String contentType = ContentValuesUtils.getStringOrEmpty(contentValues, "CONTENT_TYPE");
				String viewState = ContentValuesUtils.getStringOrEmpty(contentValues, "VIEW_STATE");

				RecordingRestrictionModel restrictionModel = null;
				// Content types other than the four listed set no identifiers here but still
				// produce an item with the common fields.
				switch (contentType) {
					case "local-recording":
					case "network-recording":
						String id = ContentValuesUtils.getStringOrEmpty(contentValues, "ID");
						((SavedItemBuilder)savedItemBuilder).ndvrRecordingId = id;
						((SavedItemBuilder)savedItemBuilder).cpeId = ContentValuesUtils.getStringOrEmpty(contentValues, "CPE_ID");
						((SavedItemBuilder)savedItemBuilder).channelTitle = (String)new ChannelTitleLoader(channelId).execute();
						boolean blackedOutLocal = ContentValuesUtils.getBooleanOrFalse(contentValues, "IS_BLACKED_OUT");

						RecordingResolution resolution = RecordingResolution.parseString(ContentValuesUtils.getStringOrEmpty(contentValues, "RESOLUTION"));
						// Local recordings check the channel's entitlements first: a lookup that
						// throws counts as unknown and does not block the item, but an explicit
						// not-entitled answer makes the whole task return null.
						if ("local-recording".equals(contentType)) {
							EntitlementsModel channelInfo;
							try {
								StationDescription stationDescription = new StationDescription("", channelId);
								channelInfo = channelInfoProvider.getValue().getStationEntitlements(stationDescription, false);
							} catch (Exception e) {
								channelInfo = null;
							}

							if (channelInfo != null && !channelInfo.isEntitled) {
								return null;
							}
							restrictionModel = new RecordingRestrictionModel(blackedOutLocal, ContentValuesUtils.getBooleanOrFalse(contentValues, "RESTRICTED"), resolution);
						} else {
							// Network recordings always pass restricted as false and use the
							// blacked-out flag in two positions of the five-argument constructor.
							restrictionModel = new RecordingRestrictionModel(blackedOutLocal, false, resolution, true, blackedOutLocal);
						}
						break;
					case "vod":
						String vodId = ContentValuesUtils.getStringOrEmpty(contentValues, "ID");
						((SavedItemBuilder)savedItemBuilder).mediaItemId = vodId;
						((SavedItemBuilder)savedItemBuilder).mediaGroupId = ContentValuesUtils.getStringOrEmpty(contentValues, "TITLE_ID");
						((SavedItemBuilder)savedItemBuilder).brandingProviderId = ContentValuesUtils.getStringOrNull(contentValues, "BRANDING_PROVIDER_ID");
						break;
					case "replay":
						String listingId = ContentValuesUtils.getStringOrEmpty(contentValues, "LISTING_ID");
						((SavedItemBuilder)savedItemBuilder).listingId = listingId;
						((SavedItemBuilder)savedItemBuilder).channelTitle = (String)new ChannelTitleLoader(channelId).execute();
						break;
				}

				// Both values are scaled by 1000, so a BOOKMARK of 90 becomes 90000; missing
				// values stay 0.
				long bookmark = ContentValuesUtils.getLongOrZero(contentValues, "BOOKMARK") * 1000L;
				long duration = ContentValuesUtils.getLongOrZero(contentValues, "DURATION") * 1000L;

				// Only the view states partiallyWatched and fullyWatched set their flags; any
				// other value leaves both false.
				Bookmark localBookmark = new Bookmark("", 0L, bookmark, "partiallyWatched".equals(viewState),
						duration, "fullyWatched".equals(viewState),
						"unknown", 0);

				int progressPercent = new PlaybackProgressCalculator()
						.calculateProgressPercent(localBookmark, ContentValuesUtils.getLongOrZero(contentValues, "DURATION") * 1000L, 0L);

				String seasonId = ContentValuesUtils.getStringOrEmpty(contentValues, "SEASON_ID");
				long startTime = ContentValuesUtils.getLongOrZero(contentValues, "START_TIME");
				// A missing entitlement state defaults to Entitled here, which counts toward
				// playability below; the secondary-title code reads the same key with an empty
				// default instead.
				String entitlementState = ContentValuesUtils.getStringOrDefault(contentValues, "ENTITLEMENT_STATE", "Entitled");
				String recordingState = ContentValuesUtils.getStringOrEmpty(contentValues, "RECORDING_STATE");

				// Only replay items get the normal icon; the builder calls that follow default the
				// expiration to Long.MAX_VALUE when EXPIRATION_DATE is absent.
				ReplayIcon replayIcon = contentType.equals("replay") ? ReplayIcon.NORMAL : ReplayIcon.NONE;
				((SavedItemBuilder)savedItemBuilder).setAdult(ContentValuesUtils.getBooleanOrFalse(contentValues, "IS_ADULT"));
				((SavedItemBuilder)savedItemBuilder).setSavedType(SavedType.CONTINUE_WATCHING);
				((SavedItemBuilder)savedItemBuilder).setExpiration(ContentValuesUtils.getLongOrDefault(contentValues, "EXPIRATION_DATE", Long.MAX_VALUE));
				((SavedItemBuilder)savedItemBuilder).setPlaybackOffset(ContentValuesUtils.getLongOrZero(contentValues, "ENTITLEMENT_END"));
				((SavedItemBuilder)savedItemBuilder).startTime = startTime;
				((SavedItemBuilder)savedItemBuilder).endTime = ContentValuesUtils.getLongOrZero(contentValues, "END_TIME");
				((SavedItemBuilder)savedItemBuilder).imageUrlLand = ContentValuesUtils.getStringOrEmpty(contentValues, "PICTURE_URL");
				((SavedItemBuilder)savedItemBuilder).posterUrl = ContentValuesUtils.getStringOrEmpty(contentValues, "POSTER_URL");
				((SavedItemBuilder)savedItemBuilder).channelId = channelId;
				((SavedItemBuilder)savedItemBuilder).setDuration(ContentValuesUtils.getIntOrZero(contentValues, "DURATION") * 1000L);
				// NAME is used unless both SHOW_ID and SHOW_NAME are non-empty, in which case
				// SHOW_NAME wins.
				String name = ContentValuesUtils.getStringOrEmpty(contentValues, "NAME");
				String id = ContentValuesUtils.getStringOrEmpty(contentValues, "SHOW_ID");
				String showName = ContentValuesUtils.getStringOrEmpty(contentValues, "SHOW_NAME");
				if (StringUtils.hasLength(id) && StringUtils.hasLength(showName)) {
					name = showName;
				}
				((SavedItemBuilder)savedItemBuilder).setTitle(name);
				// The variable price holds the secondary title: a price or episode label for VOD,
				// a time slot for replay, and empty for recordings and unknown types.
				String price1 = ContentValuesUtils.getStringOrEmpty(contentValues, "ENTITLEMENT_STATE");
				String price = "";
				switch (contentType) {
					case "vod":
						String _price = ContentValuesUtils.getStringOrEmpty(contentValues, "PRICE");
						String currency = ContentValuesUtils.getStringOrEmpty(contentValues, "CURRENCY");
						// A formatted price appears only for NotEntitled VOD rows with both PRICE
						// and CURRENCY; otherwise a season and episode label is tried when
						// SEASON_ID is set.
						if (price1.equals("NotEntitled") && StringUtils.hasLength(_price) && StringUtils.hasLength(currency)) {
							// A PRICE that is not a number throws NumberFormatException out of
							// executeChecked.
							double price2 = Double.parseDouble(_price);
							if (price2 % 1.0D == 0.0D) {
								price2 = Math.floor(price2);
							}

							price = new PriceFormatter().formatPrice(price2, currency);
						} else if (StringUtils.hasLength(ContentValuesUtils.getStringOrEmpty(contentValues, "SEASON_ID"))) {
							// Example: if the short texts were S and E, season 2 episode 5 gives
							// S2, E5, while season 0 episode 5 gives the episode text joined with
							// 5, or 5. when that text is empty.
							int seasonNumber = ContentValuesUtils.getIntOrZero(contentValues, "SEASON_NUMBER");
							int episodeNumber = ContentValuesUtils.getIntOrZero(contentValues, "EPISODE_NUMBER");
							String seasonText = episodeInfoProvider.getValue().getEpisodeSeasonShort();
							String episodeText = episodeInfoProvider.getValue().getEpisodeShort();
							Lazy<ConfigProvider> lazy = DependencyResolver.inject(ConfigProvider.class, null, null, 6);

							long sNumber = (long) seasonNumber;
							long eNumber = (long) episodeNumber;
							// A null threshold puts no upper limit on the episode number.
							Integer efnNumber = ((ConfigProvider)((LazyDelegate)lazy).getValue()).getEpisodeNumberThreshold();

							if (eNumber > 0L && (efnNumber == null || eNumber <= efnNumber)) {
								if (sNumber == 0L) {
									price = StringUtils.hasLength(episodeText) ? StringHelper.concatLong(episodeText, eNumber) : eNumber + ". ";
								} else {
									price = seasonText + sNumber + (", " + episodeText + eNumber);
								}
							} else {
								// An episode of 0, or one above the threshold, leaves no label
								// even when a season number exists.
								price = "";
							}
						}
						break;
					case "replay":
						Long startTime2 = ContentValuesUtils.getLongOrZero(contentValues, "START_TIME");
						Long endTime = ContentValuesUtils.getLongOrZero(contentValues, "END_TIME");


						// The secondary title is the text part of the formatted start-to-end slot,
						// or empty if format returns null.
						BroadcastTimeRange broadcast = new BroadcastTimeRange(0, 0, false);
						kotlin.Pair<Integer, String> slot = broadcast.format(startTime2, endTime );
						price = slot != null ? slot.getSecond() : "";
						break;
					default:
						break;
				}
				((SavedItemBuilder)savedItemBuilder).secondaryTitle = price;
				((SavedItemBuilder)savedItemBuilder).setReplayIcon(replayIcon);
				((SavedItemBuilder)savedItemBuilder).setSeasonNumber(StringUtils.hasLength(seasonId) ? ContentValuesUtils.getStringOrEmpty(contentValues, "SEASON_NUMBER") : "");
				((SavedItemBuilder)savedItemBuilder).setEpisodeNumber(ContentValuesUtils.getStringOrEmpty(contentValues, "EPISODE_NUMBER"));
				((SavedItemBuilder)savedItemBuilder).setSeries(StringUtils.hasLength(ContentValuesUtils.getStringOrEmpty(contentValues, "EPISODE_NUMBER")));
				((SavedItemBuilder)savedItemBuilder).setProgress(progressPercent);
				((SavedItemBuilder)savedItemBuilder).setBookmarkPosition(bookmark);
				((SavedItemBuilder)savedItemBuilder).setHasBookmark(localBookmark.isCompleted);
				((SavedItemBuilder)savedItemBuilder).setLastUpdated(0L);
				((SavedItemBuilder)savedItemBuilder).setBookmarked(ContentValuesUtils.getStringOrEmpty(contentValues, "CONTENT_TYPE").equals("vod") && (StringUtils.hasLength(ContentValuesUtils.getStringOrEmpty(contentValues, "PRICE")) && StringUtils.hasLength(ContentValuesUtils.getStringOrEmpty(contentValues, "CURRENCY")) || ContentValuesUtils.getLongOrDefault(contentValues, "ENTITLEMENT_END", Long.MIN_VALUE) != Long.MIN_VALUE));
				((SavedItemBuilder)savedItemBuilder).ndvrRecordingState = recordingState;
				((SavedItemBuilder)savedItemBuilder).recordingRestrictionModel = restrictionModel;
				((SavedItemBuilder)savedItemBuilder).airingDate = startTime > 0L ? dateFormatter.format(startTime) : "";
				((SavedItemBuilder)savedItemBuilder).setRecordingPadding(0L);
				((SavedItemBuilder)savedItemBuilder).setContentType(0);
				((SavedItemBuilder)savedItemBuilder).setEpisodesCount(0);
				((SavedItemBuilder)savedItemBuilder).setEntitlementState(entitlementState);
				((SavedItemBuilder)savedItemBuilder).setPrice(ContentValuesUtils.getStringOrEmpty(contentValues, "PRICE"));
				((SavedItemBuilder)savedItemBuilder).setCurrency(ContentValuesUtils.getStringOrEmpty(contentValues, "CURRENCY"));
				// Recordings are playable only when entitled and their recording state resolves to
				// a playable one; other types need only the Entitled state. Just before this,
				// bookmarked is set only for VOD rows with both PRICE and CURRENCY or with any
				// ENTITLEMENT_END, where Long.MIN_VALUE detects a missing one.
				switch (contentType) {
					case "local-recording": // fall
					case "network-recording": // fall
						((SavedItemBuilder)savedItemBuilder).setPlayable(entitlementState.equals("Entitled")&&
								RecordingState.resolveBy(recordingState).isPlayableRecordingState());
						break;

					case "replay": // fall
					default:
						((SavedItemBuilder)savedItemBuilder).setPlayable(entitlementState.equals("Entitled"));
				}

				((SavedItemBuilder)savedItemBuilder).setGoPlayable(SharedSQLKt.isGoPlayable(contentValues, "isGoPlayable"));

				return ((SavedItemBuilder)savedItemBuilder).build();

			}
			return null;
		}
	}

	@Override
	public ProfileManager.ProfileListener getBookmark() {
		return null;
	}
}
