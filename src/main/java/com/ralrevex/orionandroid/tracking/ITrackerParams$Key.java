/*
 * Parameter key names for tracking data, grouped by dotted prefix: feed, page, device, video,
 * item, stb, visitor, drm, http, error, content, reminder, remotebooking, general, im, user and
 * app. Every value is lowercase text, and constants of an annotation type are implicitly static
 * and final, so they work as plain string constants.
 */
package com.ralrevex.orionandroid.tracking;

public @interface  ITrackerParams$Key {
	String FEED_ID = "feed.id";
	String FEED_TITLE = "feed.title";

	/**
	 * Five category slots, two level slots and three filter slots; the Category1 to Category5 and
	 * Filters annotation types hold label text numbered the same way.
	 */
	String PAGE_CATEGORY1 = "page.category1";
	String PAGE_CATEGORY2 = "page.category2";
	String PAGE_CATEGORY3 = "page.category3";
	String PAGE_CATEGORY4 = "page.category4";
	String PAGE_CATEGORY5 = "page.category5";
	String PAGE_LEVEL1 = "page.level1";
	String PAGE_LEVEL2 = "page.level2";
	String PAGE_FILTER1 = "page.filter1";
	String PAGE_FILTER2 = "page.filter2";
	String PAGE_FILTER3 = "page.filter3";
    String PAGE_NAME = "page.name";
    String  PAGE_CHANNEL = "page.channel";
    String PAGE_LANGUAGE = "page.language";

	String DEVICE_IDHASH = "device.idhash";
	String DEVICE_FLAGS = "device.flags";
	String DEVICE_NETWORKTYPE = "device.networktype";
	String DEVICE_OUTPUT = "device.output";
    String VIDEO_PROVIDERID = "video.providerid";
    String VIDEO_ASSETTYPE = "video.assettype";
    String VIDEO_MEDIAITEMID = "video.mediaitemid";
	String VIDEO_MEDIAITEMNAME = "video.mediaitemname";
    String ITEM_INDEX = "item.index";
    String VIDEO_MEDIAGROUPID = "video.mediagroupid";
	String VIDEO_MEDIAGROUPNAME = "video.mediagroupname";
	String VIDEO_MEDIAGROUPGENRE = "video.mediagroupgenre";
    String VIDEO_LIVECHANNELID = "video.livechannelid";
    String VIDEO_LIVECHANNELNAME = "video.livechannelname";
	String VIDEO_LIVEPROGRAMID = "video.liveprogramid";
	String VIDEO_LIVEPROGRAMNAME = "video.liveprogramname";
	String VIDEO_PLAYBACKOFFSET = "video.playbackoffset";
    String VIDEO_WATCHEDSTATE = "video.watchedstate";
	String VIDEO_TIMEPLAYED = "video.timeplayed";
    String VIDEO_ERRORTYPE = "video.errortype";
    String VIDEO_ERRORCODE = "video.errorcode";
    /**
     * The key text is video.downloadstatus, while ITrackerParams$DownloadState holds the values
     * online and download.
     */
    String VIDEO_DOWNLOADSTATE = "video.downloadstatus";
    String VIDEO_SECTIONNAME = "video.sectionname";
    String STB_BOXTYPE = "stb.boxtype";
	String STB_KEY = "stb.key";
	String VISITOR_COUNTRY = "visitor.country";
	String LOGINSTATUS = "visitor.loginstatus";
	String DRM_SYSTEMS = "drm.keysystems";
	String HTTP_HOST = "http.host";
	String HTTP_PATH = "http.path";
	String HTTP_STATUS = "http.status";
	String HTTP_RESPONSE = "http.response";
	String ERROR_DETAILS = "error.details";
	String CONTENT_STATE = "content.state";
	String REMINDER_PERIOD = "reminder.period";
	String REMOTEBOOKING_STATUS = "remotebooking.status";
	String REMOTEBOOKING_ID = "remotebooking.id";
	String GENERAL_ERROR_TYPE = "general.errortype";
	/**
	 * These three keys read im.flowstatus, im.flow and user.country, so the stored text starts
	 * with im and user rather than with the constant prefix.
	 */
	String IAF_FLOW_STATUS = "im.flowstatus";
	String IAF_FLOW = "im.flow";
	String IAF_USER_COUNTRY = "user.country";
	/**
	 * Together with VISITOR_COUNTRY above, these names match the IBaseAppDataProvider getters for
	 * segment, app mode, visitor id hash and visitor type.
	 */
	String VISITOR_SEGMENT = "visitor.segment";
	String APP_MODE = "app.mode";
	String VISITOR_ID_HASH = "visitor.idhash";
	String VISITOR_TYPE = "visitor.type";
}
