package app.values;

import android.content.ContentValues;

import app.util.CommonExtensionsKt;

/** Row readers of ContinueWatchingTask2; each hands on to the CommonExtensionsKt function of its name. */
public final class ContentValuesUtils {
	private ContentValuesUtils() {
	}

	public static String getStringOrEmpty(ContentValues values, String key) {
		return CommonExtensionsKt.getStringOrEmpty(values, key);
	}

	public static String getStringOrNull(ContentValues values, String key) {
		return CommonExtensionsKt.getStringOrNull(values, key);
	}

	public static String getStringOrDefault(ContentValues values, String key, String defaultValue) {
		return CommonExtensionsKt.getStringOrDefault(values, key, defaultValue);
	}

	public static boolean getBooleanOrFalse(ContentValues values, String key) {
		return CommonExtensionsKt.getBooleanOrFalse(values, key);
	}

	public static int getIntOrZero(ContentValues values, String key) {
		return CommonExtensionsKt.getIntOrZero(values, key);
	}

	public static long getLongOrZero(ContentValues values, String key) {
		return CommonExtensionsKt.getLongOrZero(values, key);
	}

	public static long getLongOrDefault(ContentValues values, String key, long defaultValue) {
		return CommonExtensionsKt.getLongOrDefault(values, key, defaultValue);
	}
}
