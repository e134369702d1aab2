package com.ralrevex.orionandroid.xcore.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.channel.transformer.StartoverSupportedStreamingProtocolsTransformer
 * (a final class, so its converter is handed on).
 */
public class StartoverSupportedStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private final com.ralrevex.orionandroid.dbentities.channel.transformer.StartoverSupportedStreamingProtocolsTransformer delegate = new com.ralrevex.orionandroid.dbentities.channel.transformer.StartoverSupportedStreamingProtocolsTransformer();

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return delegate.converter();
    }
}
