/*
 * Turns a JSON primitive field into a provider id by cutting it at the separator from a
 * Koin-resolved ConfigProvider, then writes it under the field name. The ConfigProvider delegate
 * is set up in the instance initializer, and each converter() call returns a new inner converter
 * that calls back into getBrandingProvider.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import app.util2.AppUtils;

import app.cq5.ConfigProvider;

import app.functional2.Function0;

import app.kotlin.internal.Intrinsics;

import json.JsonElement;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import functional.Lazy;

import app.di.scope.KoinScope;

import kotlin.text.StringsKt;

import app.types.TypeKey;

/**
 * Stores a JSON string field after passing it through StringsKt.substringBefore with the
 * configured country. JSON null, objects and arrays leave the field unset.
 */
public final class BrandingProviderIdTransformer extends Config.AbstractTransformer<GsonConverter.Meta> implements KoinComponent {
	private final Lazy countryConfigDelegate;
	{
		// The Koin context is read when the transformer is constructed, so it must be available by
		// then. The ConfigProvider itself is obtained through the delegate.
		KoinScope koinScope = getKoin().rootScope;
		this.countryConfigDelegate = AppUtils.lazyValue(new BrandingCountryConfigLookup(koinScope, (TypeKey) null, (Function0) null));
	}

	private ConfigProvider getCountryConfig() {
		return (ConfigProvider) this.countryConfigDelegate.getValue();
	}

	@Override
	public IConverter<GsonConverter.Meta> converter() {
		return new BrandingProviderConverter();
	}

	public final String getBrandingProvider(String country) {
		String mCountry = this.getCountryConfig().getDisplayProviderIdSeparator();
		// A null input always returns null, and an empty separator returns the input unchanged.
		boolean isCountryPresent = mCountry.length() > 0;
		if (isCountryPresent) {
			// Keeps the text before the first separator, or the whole string if it has none: with
			// separator "_", "abc_de" gives "abc" and "abc" stays "abc".
			country = country != null ? StringsKt.substringBefore(country, mCountry, country) : null;
		}
		return country;
	}

	@Override
	public KoinScopeManager getKoin() {
		return AppUtils.getKoinContext();
	}

	public final class BrandingProviderConverter extends GsonConverter {

		@Override
		public void convert(ContentValues contentValues, String fieldName, Object fieldValue, Meta meta) {
			Intrinsics.checkNotNullParameter(contentValues, "contentValues");
			Intrinsics.checkNotNullParameter(fieldName, "fieldValue");
			Intrinsics.checkNotNullParameter(meta, "meta");

			JsonElement value = meta.getJsonElement();
			if (value.isJsonNull() || !value.isJsonPrimitive())
				return;

			String brandingIdPostfix = value.getAsJsonPrimitive().getAsString();
			contentValues.put(fieldName, getBrandingProvider(brandingIdPostfix));
		}
	}
}
