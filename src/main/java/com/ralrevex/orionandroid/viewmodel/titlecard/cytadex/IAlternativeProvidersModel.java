package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import androidx.annotation.Nullable;

/**
 * One provider an episode can be watched from: type 0 is a TVOD provider (item id is its TVOD
 * id), 1 a provider without one.
 */
public interface IAlternativeProvidersModel {

    @Nullable
    String getProviderId();

    int getType();

    @Nullable
    String getItemId();

    @Nullable
    String getLogoUrl();

    @Nullable
    String getProviderName();
}
