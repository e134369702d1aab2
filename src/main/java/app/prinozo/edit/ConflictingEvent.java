/*
 * Gson model of one conflicting event: its time span, channel, type, title, adult flag, series and
 * event IDs.
 */
package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConflictingEvent {
	@SerializedName("startTime")
	private Long startTime;

	@SerializedName("endTime")
	private Long endTime;

	@SerializedName("channelId")
	private String channelId;

	@SerializedName("conflictingType")
	private String conflictingType;

	@SerializedName("title")
	private String title;

	/**
	 * A boxed Boolean, like the Long times, so an absent JSON value reads as null rather than
	 * false or zero.
	 */
	@SerializedName("isAdult")
	private Boolean isAdult;

	@SerializedName("seriesId")
	private String seriesId;

	@SerializedName("eventIds")
	private List<String> eventIds;

	public final List<String> getEventIds() {
		return eventIds;
	}

	public final String getSeriesId() {
		return seriesId;
	}

	public final Boolean getAdult() {
		return isAdult;
	}

	public final String getTitle() {
		return title;
	}

	public final String getConflictingType() {
		return conflictingType;
	}

	public final Long getStartTime() {
		return startTime;
	}

	public final String getChannelId() {
		return channelId;
	}

	public final Long getEndTime() {
		return endTime;
	}

}
