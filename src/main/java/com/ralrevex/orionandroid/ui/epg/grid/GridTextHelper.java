/*
 * Ellipsizes text to a pixel width and keeps each result in one static LRU cache shared by all
 * callers, keyed on paint, text and width.
 */
package com.ralrevex.orionandroid.ui.epg.grid;

import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.TextUtils;

import by.eltafen.android.xcore.utils.StringUtil;
import com.ralrevex.horizon.ui.helper.CustomEllipsizeHelper;

import unnamed.TextCache;

public class GridTextHelper {

	/**
	 * 1024 * 1024 * 2 = 2,097,152; only exposed through getMaxCacheSize.
	 */
	private static int maxCacheSize = 1024 * 1024 * 2;

	public static int getMaxCacheSize() {
		return maxCacheSize;
	}

	private static LruCache<String, String> textCache = new TextCache();

	public static String getCroppedText(TextPaint textPaint, String text, float textWidth) {
		String croppedText;
		// Null or empty text returns an empty string and is never cached.
		if (StringUtil.isEmpty(text)) {
			croppedText = "";
		} else {
			// Another width or paint is cropped separately.
			String key = CustomEllipsizeHelper.cacheKey(textPaint, text, textWidth);
			croppedText = textCache.get(key);
			if (croppedText == null) {
				// On a miss the text is cut at its end to fit textWidth, then stored.
				croppedText = TextUtils.ellipsize(text, textPaint, textWidth, TextUtils.TruncateAt.END).toString();
				textCache.put(key, croppedText);
			}
		}
		return croppedText;
	}

}
