package app.countries;

import cast.language.LanguageCodeModel;

import java.util.List;

/**
 * The subclass only fixes the List<? extends LanguageCodeModel> type argument used as listType.
 */
public final class  CountryListTypeToken extends ne.a<List<? extends LanguageCodeModel>> {
}
