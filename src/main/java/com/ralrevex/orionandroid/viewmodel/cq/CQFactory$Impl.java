/*
 * Creates a new CQFactory on every call, using the country code and OESP language read from the
 * HorizonConfig singleton at that moment.
 */
package com.ralrevex.orionandroid.viewmodel.cq;

import android.content.Context;

import com.ralrevex.orionandroid.HorizonConfig;

public final class CQFactory$Impl {
    public static CQFactory get(final Context context) {
        final HorizonConfig instance = HorizonConfig.getInstance();
        final String countryCode = instance.getCountryCode();
        final String language = instance.getOESPLanguage();
        return new CQFactory$CQFactoryImpl(context, countryCode, language, (byte) 0);
    }
}
