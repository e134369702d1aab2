package com.ralrevex.orionandroid.model.provider;

/**
 * OESP provider types; the constant names are the wire values.
 */
public enum ProviderType {
    ProviderGroup,
    COD,
    contentProvider,
    Provider
}
