/*
 * Adapts android.os.LocaleList to LocaleListInterface, passing indexed access, equality, hashing
 * and text form straight to the wrapped list.
 */
package app.locale3;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListPlatformImpl implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListPlatformImpl(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override // app.locale3.LocaleListInterface
    public Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public boolean equals(Object obj) {
        // The comparison uses the other side's backing object. So equality holds only when that
        // object equals this LocaleList.
        return this.localeList.equals(((LocaleListInterface) obj).getLocaleList());
    }

    @Override // app.locale3.LocaleListInterface
    public Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }
}
