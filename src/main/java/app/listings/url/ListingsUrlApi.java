/*
 * Declares builders that turn listing and program schedule queries into request URL strings. The
 * inputs are IDs, time bounds, ranges and optional filters. ListingsUrlBuilder implements it.
 */
package app.listings.url;

import app.cursor2.IntRange;

public interface ListingsUrlApi {

	/**
	 * Asks for up to limit listings. An empty context is left out of the URL.
	 */
	String buildListingsWithContextUrl(int limit, String listingContext);

	/**
	 * End point for MediaGroup.
	 * The Programs are return in descending order
	 */
	String buildMediaGroupDescendingUrl(String mediaGroupId,
										long startTime,
										long endTime,
										String sortField,
										String locationId);

	String buildStationListingsUrl(String stationId, long startTime, long endTime, String sortField);

	/**
	 * End point for MediaGroup.
	 * The Programs are return in ascending order
	 */
	String buildMediaGroupAscendingUrl(String mediaGroupId,
									   long startTime,
									   long endTime,
									   String viewMode,
									   String locationId);

	/**
	 * Like buildMediaGroupRangeUrl, but also filters by station.
	 */
	String buildStationMediaGroupUrl(String stationId,
									 String mediaGroupId,
									 long beforeCurrentTime,
									 long afterCurrentTime,
									 IntRange range,
									 String sortField,
									 String locationId);

	String buildMediaGroupRangeUrl(String mediaGroupId,
								   long beforeCurrentTime,
								   long afterCurrentTime,
								   IntRange range,
								   String sortField,
								   String locationId);

	/**
	 * The only builder here whose path carries the inputs in place of query filters.
	 */
	String buildProgramScheduleUrl(String date, int range);

	String buildStationLocationUrl(String stationId, long halfHourStartTime, long halfHourEndTime, String locationId);

	String buildListingUrl(String listingId, String listingContext);

}
