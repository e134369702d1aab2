/*
 * Shared keys and limits for the offline download feature. It holds broadcast action names and
 * extras for license sync and download events, a content provider authority and timing and size
 * values. It also defines numeric codes for download-limit errors. Being an interface, all fields
 * are implicitly public static final.
 */
package com.ralrevex.orionandroid.offline;

public interface IOfflineConstants {

    /**
     * Stored key name, not a UUID value itself.
     */
    String BRIRIDOR_UUID = "mUuid";

    String ACTION_LICENSE_SYNC_FINISHED = "com.ralrevex.orionandroid.offline.ACTION_LICENSE_SYNC_FINISHED";
    String ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE = "com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE";
    String ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE = "com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE";
    String ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE = "com.ralrevex.orionandroid.offline.ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE";
    String EXTRA_ERROR_TYPE = "com.ralrevex.orionandroid.offline.EXTRA_ERROR_TYPE";
    String EXTRA_ADDITIONAL_TIME_PARAM = "com.ralrevex.orionandroid.offline.EXTRA_ADDITIONAL_TIME_PARAM";
    String SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE = "com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE";
    String SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE = "com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE";

    String ACTION_DOWNLOAD_SUCCESSFULLY_ADDED = "com.ralrevex.orionandroid.ACTION_DOWNLOAD_SUCCESSFULLY_ADDED";
    String ACTION_ON_LICENCE_ACQUIRE_STARTED = "com.ralrevex.orionandroid.ACTION_ON_LICENCE_ACQUIRE_STARTED";
    String EXTRA_ASSET_ID = "EXTRA_ASSET_ID";

    String ACTION_OPEN_DOWNLOAD_TAB = "ACTION_OPEN_DOWNLOAD_TAB";

    String BRIRIDOR_CONTENT_PROVIDER_AUTH = "com.ralrevex.orionandroid.virtuoso.content.provider";

    /**
     * No unit is stated here; callers decide how these delays are applied.
     */
    long DOWNLOAD_BAR_GET_CASHED_DELAY = 3000;
    long DOWNLOAD_BAR_HIDE_DELAY = 3000;

    /**
     * -1 serves as the marker for an expiration value that was not set.
     */
    long EXPIRATION_DEFAULT_VALUE = -1;
    /**
     * Long.MAX_VALUE serves as the default license duration, longer than any real one.
     */
    long LICENSE_DURATION_DEFAULT_VALUE = Long.MAX_VALUE;
    /**
     * 1024 * 1024 = 1,048,576 bytes, so a byte count divided by this gives binary megabytes.
     */
    int BYTES_IN_MEGABYTE = 1024 * 1024;
    int MAX_ERROR_SEGMENTS_COUNT = 3;

    /**
     * Distinct consecutive codes 100 to 107, one for each download-limit rule named.
     */
    interface DPS {
        int MAX_OF_SINLE_ASSETS_DOWNLOADS = 100;
        int MAX_OF_DOWNLOADS_PER_ACCOUNT = 101;
        int MAX_OF_MOVIES_PER_ACCOUNT = 102;
        int MAX_ACTIVE_DOWNLOADS_EPISODES = 103;
        int MAX_OF_TOTAL_DOWNLOADS_PER_PROVIDER = 104;
        int MAX_OF_MOVIES_PER_PROVIDER = 105;
        int MAX_OF_EPISODES_PER_PROVIDER = 106;
        int MAX_OF_EPISODES_OF_ONE_SERIES_PER_PROVIDER = 107;
    }
}
