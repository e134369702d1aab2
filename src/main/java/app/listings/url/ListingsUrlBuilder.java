/*
 * Builds listing and program schedule request URLs from the parent's base builder and the country
 * config. Every method except buildProgramScheduleUrl starts from buildOespUrl, inherited from
 * OespUrlBuilder. It then appends path segments and query filters. buildProgramScheduleUrl first
 * tries the EPG service URL from countryConfig and falls back to buildOespUrl. Optional filters
 * such as byResolutions and context are added only when non-empty. Most methods finish through
 * StringHelper.buildUriString, while buildProgramScheduleUrl and buildStationLocationUrl call
 * build().toString() directly.
 */
package app.listings.url;

import android.net.Uri;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import app.recordings.OespUrlBuilder;

import app.kotlin.internal.j;

import app.cq5.ConfigProvider;

import app.settings3.AppSettings2;

import app.cursor2.IntRange;

public final class ListingsUrlBuilder extends OespUrlBuilder implements ListingsUrlApi {

	/**
	 * Kept here as well as passed to the parent, so that buildProgramScheduleUrl can read the EPG
	 * service URL.
	 */
	public final ConfigProvider countryConfig;

	public ListingsUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
		super(countryConfig, localeConfig);
		this.countryConfig = countryConfig;
	}

	@Override
	public String buildStationListingsUrl(String stationId, long startTime, long endTime, String sortField) {
		// byEndTime is endTime followed by "~", e.g. 5000 gives "5000~". The range value is fixed
		// here, not supplied by the caller.
		Uri.Builder listingUrl = buildOespUrl()
		.appendPath("listings")
		.appendQueryParameter("byStationId", stationId)
		.appendQueryParameter("range", new IntRange(1, 1, null).formatRange())
		.appendQueryParameter("byStartTime", j.a("~", Long.valueOf(startTime)))
		.appendQueryParameter("byEndTime", String.valueOf(endTime) + '~');
		// byResolutions comes from sortField and is left off when sortField is null or empty.
		if (!(sortField == null || sortField.length() == 0)) {
			listingUrl.appendQueryParameter("byResolutions", sortField);
		}
		return StringHelper.buildUriString(listingUrl, "build().toString()");
	}

	/**
	 * The Programs are return in ascending order
	 */
	@Override
	public String buildMediaGroupAscendingUrl(String mediaGroupId, long startTime, long endTime, String viewMode, String locationId) {
		// The sort is fixed as ascending on startTime. byStartTime joins both bounds with "~",
		// e.g. 100 and 200 give "100~200".
		Uri.Builder listingUrl = buildOespUrl()
			.appendPath("listings")
			.appendQueryParameter("byMediaGroupId", mediaGroupId)
			.appendQueryParameter("range", new IntRange(0, 1, 1).formatRange())
			.appendQueryParameter("sort", CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"startTime", "ASC"}, null, 2))
			.appendQueryParameter("byStartTime", CommonExtensionsKt.formatLocale("%d~%d", new Object[]{startTime, endTime}, null, 2))
			.appendQueryParameter("byLocationId", locationId);
		if (!(viewMode == null || viewMode.length() == 0)) {
			listingUrl.appendQueryParameter("byResolutions", viewMode);
		}
		return StringHelper.buildUriString(listingUrl, "build().toString()");
	}

	@Override
	public String buildMediaGroupDescendingUrl(String mediaGroupId, long startTime, long endTime, String sortField, String locationId) {
		// Same query as the ascending builder except for the range values and a DESC sort.
		Uri.Builder listingUrl = buildOespUrl()
			.appendPath("listings")
			.appendQueryParameter("byMediaGroupId", mediaGroupId)
			.appendQueryParameter("range", new IntRange(0, 5, 1).formatRange())
			.appendQueryParameter("sort", CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"startTime", "DESC"}, null, 2))
			.appendQueryParameter("byStartTime", CommonExtensionsKt.formatLocale("%d~%d", new Object[]{startTime, endTime}, null, 2))
			.appendQueryParameter("byLocationId", locationId);
		if (!(sortField == null || sortField.length() == 0)) {
			listingUrl.appendQueryParameter("byResolutions", sortField);
		}
		return StringHelper.buildUriString(listingUrl, "build().toString()");
	}

	@Override
	public String buildListingsWithContextUrl(int limit, String listingContext) {
		Uri.Builder listingsUrl = buildOespUrl()
			.appendPath("listings")
	        .appendQueryParameter("range", new IntRange(1, limit, null).formatRange());
        // listingContext must not be null, because length() is called on it before the emptiness
        // test. An empty string drops the context parameter.
        if (!(listingContext.length() == 0)) {
			listingsUrl.appendQueryParameter("context", listingContext);
        }
		return StringHelper.buildUriString(listingsUrl, "build().toString()");
	}

	@Override
	public String buildStationMediaGroupUrl(String stationId, String mediaGroupId, long beforeCurrentTime, long afterCurrentTime, IntRange range, String sortField, String locationId) {
		// Unlike the two fixed-range media group builders, the caller picks the page through
		// range. This one filters by station and media group and sorts descending.
		Uri.Builder listingsUrl = buildOespUrl()
			.appendPath("listings")
			.appendQueryParameter("byMediaGroupId", mediaGroupId)
			.appendQueryParameter("byStationId", stationId)
			.appendQueryParameter("byStartTime", CommonExtensionsKt.formatLocale("%d~%d", new Object[]{beforeCurrentTime, afterCurrentTime}, null, 2))
			.appendQueryParameter("sort", CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"startTime", "DESC"}, null, 2))
			.appendQueryParameter("range", range.formatRange())
			.appendQueryParameter("byLocationId", locationId);

		if (!(sortField == null || sortField.length() == 0)) {
			listingsUrl.appendQueryParameter("byResolutions", sortField);
		}

		return StringHelper.buildUriString(listingsUrl, "build().toString()");
	}

	@Override
	public String buildMediaGroupRangeUrl(String mediaGroupId, long beforeCurrentTime, long afterCurrentTime, IntRange range, String sortField, String locationId) {
		// Same query as buildStationMediaGroupUrl without the byStationId filter.
		Uri.Builder listingsUrl = buildOespUrl()
			.appendPath("listings")
			.appendQueryParameter("byMediaGroupId", mediaGroupId)
			.appendQueryParameter("byStartTime", CommonExtensionsKt.formatLocale("%d~%d", new Object[]{beforeCurrentTime, afterCurrentTime}, null, 2))
			.appendQueryParameter("sort", CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"startTime", "DESC"}, null, 2))
			.appendQueryParameter("range", range.formatRange())
			.appendQueryParameter("byLocationId", locationId);

		if (!(sortField == null || sortField.length() == 0)) {
			listingsUrl.appendQueryParameter("byResolutions", sortField);
		}

		return StringHelper.buildUriString(listingsUrl, "build().toString()");
	}

	@Override
	public String buildProgramScheduleUrl(String date, int range) {
		String baseUrl = countryConfig.getServiceUrls().getEpgServiceUrl();
		// A null EPG URL, or one that toUriBuilder turns into null, falls back to the OESP base
		// builder.
		Uri.Builder scheduleUrl = baseUrl == null ? null : CommonExtensionsKt.toUriBuilder(baseUrl);
		if (scheduleUrl == null) {
			scheduleUrl = buildOespUrl();
		}
		// Segments go in a fixed order: programschedules, date, then range as decimal text. For
		// example, date d and range 3 give .../programschedules/d/3. appendPath encodes each
		// segment.
		scheduleUrl.appendPath("programschedules");
		scheduleUrl.appendPath(date);
		scheduleUrl.appendPath(String.valueOf(range));
		return scheduleUrl.build().toString();
	}

	@Override
	public String buildStationLocationUrl(String stationId, long halfHourStartTime, long halfHourEndTime, String locationId) {
		// byStartTime is built from halfHourEndTime, and byEndTime from halfHourStartTime followed
		// by "~". For example, a start of 1800 gives byEndTime "1800~". Results are sorted
		// ascending by startTime.
		Uri.Builder listingUrl = buildOespUrl()
			.appendPath("listings")
			.appendQueryParameter("byStationId", stationId)
			.appendQueryParameter("byLocationId", locationId)
			.appendQueryParameter("byStartTime", j.a("~", Long.valueOf(halfHourEndTime)))
			.appendQueryParameter("byEndTime", String.valueOf(halfHourStartTime) + '~')
			.appendQueryParameter("sort", CommonExtensionsKt.formatLocale("%s|%s", new Object[]{"startTime", "ASC"}, null, 2));
		return listingUrl.build().toString();
	}

	@Override
	public String buildListingUrl(String listingId, String listingContext) {
		// appendEncodedPath adds listingId without encoding it, so it must already be URL-encoded,
		// and any slash in it adds path segments. listingContext follows the same rule as in
		// buildListingsWithContextUrl.
		Uri.Builder listingUrl = buildOespUrl().appendPath("listings").appendEncodedPath(listingId);
		if (!(listingContext.length() == 0)) {
			listingUrl.appendQueryParameter("context", listingContext);
		}
		return StringHelper.buildUriString(listingUrl, "build().toString()");
	}

}
