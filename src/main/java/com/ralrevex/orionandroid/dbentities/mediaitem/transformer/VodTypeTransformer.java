/*
 * Turns a JSON array of VOD type names into one stored VodType string. The converter lambda
 * filters and maps the array through Companion.extractVodTypes, then asks a VodTypeResolver for
 * the result.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import collections.SetFactory;

import com.ralrevex.orionandroid.model.model.VodType;

import json.JsonArray;
import json.JsonElement;

import app.regex.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a JSON array of VOD type names, resolves the resulting VOD type
 * (SVOD, TVOD or NULL) and stores it as a String value.
 * Does nothing if the field is not a JSON array.
 */
public final class VodTypeTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

	public static final Companion Companion = new Companion();

	/**
	 * The static lambda is shared by every converter() call, but it constructs a new
	 * VodTypeResolver, and with it new delegates, for each conversion.
	 */
	private static final IConverter<GsonConverter.Meta> CONVERTER = (ContentValues contentValues, String fieldName, Object fieldValue, GsonConverter.Meta meta) -> {
		JsonElement rawData = meta.getJsonElement();
		JsonArray rawVodTypes = (!rawData.isJsonNull() && rawData.isJsonArray()) ? rawData.getAsJsonArray() : null;
		if (rawVodTypes == null) return;
		List<VodType> vodTypes2 = Companion.extractVodTypes(rawVodTypes);
		VodTypeResolver vodTypeResolver = new VodTypeResolver();
		// SVOD is checked first: for [SVOD, TVOD] with a LEGACY_ON_OBO customer and the priority
		// flag set, SVOD wins. An empty list, or one with only unrecognized names, gives
		// VodType.NULL.
		VodType vodType = vodTypeResolver.isSvod(vodTypes2) ? VodType.SVOD : vodTypeResolver.isTvod(vodTypes2) ? VodType.TVOD : VodType.NULL;
		contentValues.put(fieldName, vodType.toString());
	};

	@Override
	public IConverter<GsonConverter.Meta> converter() {
		return CONVERTER;
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Runs two passes. The first keeps non-null JSON primitives, and the second maps each
		 * one's string to SVOD or TVOD and drops the rest. Order and duplicates are kept.
		 */
		private List<VodType> extractVodTypes(JsonArray jsonVodTypes) {
			Iterable<JsonElement> vodTypeValues = SetFactory.asIterable(jsonVodTypes);
			ArrayList primitiveValues = new ArrayList();
			Iterator valueIterator = vodTypeValues.iterator();

			boolean isPrimitive;

			while(true) {
				if (!valueIterator.hasNext()) {
					// After the first pass, vodTypeValues is rebound to the filtered list, which
					// the second pass reads.
					vodTypeValues = (Iterable)((List)primitiveValues);
					break;
				}

				Object nextValue = valueIterator.next();
				JsonElement element = (JsonElement)nextValue;
				boolean isValidPrimitive;
				if (!element.isJsonNull() && element.isJsonPrimitive()) {
					isValidPrimitive = true;
				} else {
					isValidPrimitive = false;
				}

				if (isValidPrimitive) {
					isPrimitive = true;
				} else {
					isPrimitive = false;
				}

				if (isPrimitive) {
					primitiveValues.add(nextValue);
				}
			}

			Iterable validElements = vodTypeValues;
			ArrayList vodTypes = new ArrayList();
			Iterator valueIterator1 = validElements.iterator();

			while(valueIterator1.hasNext()) {
				Object nextElement = valueIterator1.next();
				JsonElement jsonValue = (JsonElement)nextElement;
				VodType vodTypeMediaEntity = null;
				boolean condition = false;
				String value = jsonValue.getAsString();
				// Matching uses StringUtils.equalsIgnoreCase against each enum's toString,
				// checking SVOD first. For example, ["SVOD", null, {}, "other", "TVOD"] yields
				// [SVOD, TVOD].
				condition = StringUtils.equalsIgnoreCase(VodType.SVOD.toString(), value, true);
				if (condition) {
					vodTypeMediaEntity = VodType.SVOD;
				} else {
					condition = StringUtils.equalsIgnoreCase(VodType.TVOD.toString(), value, true);
					if (condition) {
						vodTypeMediaEntity = VodType.TVOD;
					} else {
						vodTypeMediaEntity = null;
					}
				}

				VodType count = vodTypeMediaEntity;
				if (count != null) {
					vodTypes.add(count);
				}
			}

			return (List)vodTypes;
		}
	}

}
