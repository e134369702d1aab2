package com.ralrevex.orionandroid.model.belridor;

/**
 * Search result types; the constant names are the wire values.
 */
public enum SearchTypeV2 {
    all,
    tvPrograms,
    solroLin,
    providers,
    persons,
    voice
}
