package com.ralrevex.orionandroid.dbentities.personalization.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import json.JsonElement;
import json.JsonNull;
import json.JsonPrimitive;

import java.util.Objects;

/**
 * Stores each JSON element as a Boolean column value, or as null.
 */
public final class CustomerTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

	public static final Companion Companion = new Companion();

	@Override
	public IConverter<GsonConverter.Meta> converter() {
		return CONVERTER;
	}

	private static final GsonConverter CONVERTER = new GsonConverter() {

		@Override
		public void convert(ContentValues contentValues, String s, Object o, Meta meta) {
			JsonElement grandmaElement = meta.getJsonElement();
			// A missing element throws rather than being skipped.
			Objects.requireNonNull(grandmaElement);
			// For a JsonNull element the method returns early, so no value at all is written under s.
			if (grandmaElement instanceof JsonNull) {
				return;
			}
			// only boolean primitives are stored, any other primitive becomes null
			JsonPrimitive primitive = (JsonPrimitive) grandmaElement;
			Object v = (primitive.value instanceof Boolean) ? Boolean.valueOf(primitive.getAsBoolean()) : null;
			contentValues.put(s, (Boolean) v);
		}
	};

	public static final class Companion {

		private Companion() {
		}
	}
}
