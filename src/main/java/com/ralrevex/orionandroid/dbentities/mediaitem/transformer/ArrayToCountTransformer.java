/*
 * Writes the size of the meta's JSON array under the field name, or 0 otherwise. converter() hands
 * out the CountConverter read from the delegate built in the field initializer.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import app.util2.AppUtils;

import app.functional2.Function0;

import json.JsonArray;
import json.JsonElement;

import functional.Lazy;

/**
 * Stores the number of elements of a JSON array field, or 0 when the field is not an array.
 */
public final class ArrayToCountTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

	/**
	 * The delegate wraps a Function0 that creates a new CountConverter, and getConverter casts
	 * whatever getValue returns.
	 */
	private final Lazy converterDelegate = AppUtils.lazyValue(new Function0() {
		@Override
		public Object invoke() {
			return new CountConverter();
		}
	});

	private CountConverter getConverter() {
		return (CountConverter) converterDelegate.getValue();
	}

	@Override
	public IConverter<GsonConverter.Meta> converter() {
		return getConverter();
	}

	public final class CountConverter extends GsonConverter {
		@Override
		public void convert(ContentValues contentValues, String fieldName, Object fieldValue, GsonConverter.Meta meta) {
			// A null meta is tolerated and counts as 0, as does a JSON object or string. For
			// example, [1, 2, 3] stores 3.
			JsonElement jsonElement = meta == null ? null : meta.getJsonElement();

			Integer count = 0;
			if (jsonElement != null && jsonElement instanceof JsonArray) {
				JsonArray jsonArray = jsonElement.getAsJsonArray();
				count = jsonArray.size();
			}

			// With null ContentValues the count is computed but nothing is written.
			if (contentValues != null) {
				contentValues.put(fieldName, count);
			}
		}
	}
}
