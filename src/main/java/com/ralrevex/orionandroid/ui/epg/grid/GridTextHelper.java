package com.ralrevex.orionandroid.ui.epg.grid;

import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.TextUtils;

import by.eltafen.android.xcore.utils.StringUtil;

import unnamed.TextCache;

public class GridTextHelper {

	/**
	 * 1024 * 1024 * 2 = 2,097,152.
	 */
	private static int maxCacheSize = 1024 * 1024 * 2;

	public static int getMaxCacheSize() {
		return maxCacheSize;
	}

	private static LruCache<String, String> textCache = new TextCache();

	public static String getCroppedText(TextPaint textPaint, String text, float textWidth) {
		String croppedText;
		if (StringUtil.isEmpty(text)) {
			// Null or empty text returns "" without touching the cache.
			croppedText = "";
		} else {
			// The width is part of the key, so the same text at another width is cropped
			// separately. For example, "News" at 120.0 gives the key "News120.0". The paint is not
			// part of the key.
			String key = text + textWidth;
			croppedText = textCache.get(key);
			if (croppedText == null) {
				croppedText = TextUtils.ellipsize(text, textPaint, textWidth, TextUtils.TruncateAt.END).toString();
				textCache.put(key, croppedText);
			}
		}
		return croppedText;
	}

}
