package app.locale3;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** LocaleListCompat's list below API 24: a plain list of the given locales. */
public final class LocaleListLegacyImpl implements LocaleListInterface {
    private final List<Locale> locales;

    public LocaleListLegacyImpl(Locale... localeArr) {
        this.locales = Arrays.asList(localeArr.clone());
    }

    @Override
    public Object getLocaleList() {
        return locales;
    }

    @Override
    public Locale get(int i) {
        return i >= 0 && i < locales.size() ? locales.get(i) : null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocaleListInterface && locales.equals(((LocaleListInterface) obj).getLocaleList());
    }

    @Override
    public int hashCode() {
        return locales.hashCode();
    }

    @Override
    public String toString() {
        return locales.toString();
    }
}
