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
			// The key joins the width, the paint's measuring settings and the text, separated by
			// '|', with the text last, so another width or paint is cropped separately.
			String key = textWidth + "|" + textPaint.getTextSize() + "|" + textPaint.getTextScaleX()
					+ "|" + textPaint.getTextSkewX() + "|" + textPaint.getLetterSpacing() + "|" + textPaint.getFlags()
					+ "|" + System.identityHashCode(textPaint.getTypeface()) + "|" + text;
			croppedText = textCache.get(key);
			if (croppedText == null) {
				croppedText = TextUtils.ellipsize(text, textPaint, textWidth, TextUtils.TruncateAt.END).toString();
				textCache.put(key, croppedText);
			}
		}
		return croppedText;
	}

}
