/*
 * Every converter() call returns the same static GsonConverter, which keeps no state between
 * calls, so one instance serves all conversions.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import app.kotlin.internal.Intrinsics;

import json.JsonArray;
import json.JsonElement;
import json.JsonPrimitive;

/**
 * Joins the string elements of a JSON array field with new line symbols (\n)
 * and stores the result as a single String value.
 */
public final class ParentalRatingDescriptionTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

	public static final Companion Companion = new Companion();

	public static final class Companion {
		private Companion() {
		}
	}

	private static final GsonConverter CONVERTER = new GsonConverter() {

		// The String parameter named fieldValue is the ContentValues key.
		@Override
		public void convert(ContentValues contentValues, String fieldValue, Object fieldName, Meta meta) {
			Intrinsics.checkNotNullParameter(contentValues, "contentValues");
			Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
			Intrinsics.checkNotNullParameter(meta, "meta");

			JsonElement jsonElement = meta.getJsonElement();
			// A JSON null or a non-array element leaves the key unset.
			if (jsonElement.isJsonNull() || !jsonElement.isJsonArray())
				return;

			JsonArray array = jsonElement.getAsJsonArray();
			StringBuilder sb = new StringBuilder();
			boolean hasText = false;
			for (int i = 0, size = array.size(); i < size; ++i) {
				JsonElement descriptionElement = array.get(i);
				// Null, object and array elements are skipped without adding separators, so ["A",
				// null, "B"] yields "A\nB".
				if (descriptionElement.isJsonNull() || !descriptionElement.isJsonPrimitive())
					continue;

				JsonPrimitive descriptionValue = descriptionElement.getAsJsonPrimitive();
				// hasText, not sb.length(), decides the separator, so an empty first string still
				// gets one: ["", "B"] gives "\nB".
				if (hasText) {
					sb.append("\n");
				}
				sb.append(descriptionValue.getAsString());
				hasText = true;
			}

			// Only an empty result, such as [] or [""], skips the write.
			if (sb.length() > 0) {
				contentValues.put(fieldValue, sb.toString());
			}
		}
	};

	@Override
	public IConverter<GsonConverter.Meta> converter() {
		return CONVERTER;
	}
}
