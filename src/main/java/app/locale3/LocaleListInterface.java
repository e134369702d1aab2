/*
 * Abstracts a locale list by its backing object and indexed locale access.
 */
package app.locale3;

import java.util.Locale;

public interface LocaleListInterface {
    Object getLocaleList();

    Locale get(int i);
}
