/*
 * Groups app-wide constant values as nested interfaces, so each value is reached through its group
 * name, such as Constants.Cache.DEFAULT_EXPIRATION; interface fields are implicitly public, static
 * and final.
 */
package com.ralrevex.orionandroid;

public interface Constants {
	interface Action {
		String UPDATE_RECORDINGS = "broadcast_update_recordings";
		String LOGIN_STATUS_CHANGED = "login_status_changed";


	}
	
	interface Extra {
		String PLAYER_PARAMS = "player_params";
		String LINEAR_MODEL = "linear_model";
		String VOD_MODEL = "vod_model";
		
		
		String PLAYER_POSITION = "player_position";
		String PLAYER_RESTORE_MODEL = "player_restore_model";
	}

	interface BitmapRenderer {
		int MASK_CONVERSION_PERCENT_0 = 0;
		int MASK_CONVERSION_PERCENT_15 = 15;
		int MASK_CONVERSION_PERCENT_30 = 30;
		int MASK_CONVERSION_PERCENT_40 = 40;
		int MASK_CONVERSION_PERCENT_70 = 70;
		int MASK_CONVERSION_PERCENT_80 = 80;
		int MASK_CONVERSION_PERCENT_85 = 85;
		int MASK_CONVERSION_PERCENT_90 = 90;
		int MASK_CONVERSION_PERCENT_95 = 95;
		int MASK_CONVERSION_PERCENT_99 = 99;
		int MASK_CONVERSION_PERCENT_100 = 100;
	}

	interface Cache {
		/**
		 * Durations in milliseconds, computed in int arithmetic before being widened to long. Here
		 * 3 minutes = 180,000, and the largest, 6 days = 518,400,000, stays below the int limit.
		 */
		long SHORT_TERM_EXPIRATION = 3 * 60 * 1000;
		long OFTEN_EXPIRATION = 3 * 60 * 60 * 1000;
		long DEFAULT_EXPIRATION = 24 * 60 * 60 * 1000;
		long LONG_TERM_EXPIRATION = 6 * 24 * 60 * 60 * 1000;
	}

	interface Strings {
		String SPACE = " ";
		String THREE_DOTS = "...";
	}

	interface Tracking {
		String DELIMETER_FOR_JOIN_ITEMS = "/";
	}

	interface Search {
		int MIN_SEARCH_FILTER_LENGTH = 1;
	}


}
