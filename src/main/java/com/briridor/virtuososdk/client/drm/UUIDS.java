package com.briridor.virtuososdk.client.drm;

import java.util.UUID;

/**
 * Class for comparison of specific well known UUIDs
 */

public final class UUIDS {
	/**
	 *  Widevine DRM system UUID
	 */
	public static final UUID STRING_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
	/**
	 *  PlayReady DRM system UUID
	 */
	public static final UUID FIRST_LONG_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);
	/**
	 * ClearKey DRM system UUID
	 */
	public static final UUID SECOND_LONG_UUID = new UUID(-2129748144642739255L, 8654423357094679310L);
	/** The names callers use: Widevine, and V/Z/I = Widevine/ClearKey/PlayReady (AssetPopulateTask's protection types). */
	public static final UUID DRM_WIDEVINE_UUID = STRING_UUID;
	public static final UUID V = STRING_UUID;
	public static final UUID Z = SECOND_LONG_UUID;
	public static final UUID I = FIRST_LONG_UUID;
	/** Matches a pssh box of any DRM system (the nil UUID). */
	public static final UUID UUID_ALL = new UUID(0L, 0L);
}
