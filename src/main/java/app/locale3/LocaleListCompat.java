/*
 * Wraps a locale list behind LocaleListInterface. It uses the platform LocaleList on API 24 and
 * above and a legacy implementation below that. Equality, hashing and text form all come from the
 * wrapped implementation.
 */
package app.locale3;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final int DEFAULT_VALUE;
    public LocaleListInterface impl;

    static {
        DEFAULT_VALUE = 0;
        forLocales();
    }

    public LocaleListCompat(LocaleListInterface localeListInterface) {
        this.impl = localeListInterface;
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new LocaleListCompat(new LocaleListPlatformImpl(new LocaleList(localeArr)));
        }
        return new LocaleListCompat(new LocaleListLegacyImpl(localeArr));
    }

    @Override
    public boolean equals(Object obj) {
        // This object equals only another LocaleListCompat whose wrapped implementation is equal
        // to its own.
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }
}
