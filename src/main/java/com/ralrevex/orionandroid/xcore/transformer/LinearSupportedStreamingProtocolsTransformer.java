package com.ralrevex.orionandroid.xcore.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.channel.transformer.LinearSupportedStreamingProtocolsTransformer
 * (a final class, so its converter is handed on).
 */
public class LinearSupportedStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private final com.ralrevex.orionandroid.dbentities.channel.transformer.LinearSupportedStreamingProtocolsTransformer delegate = new com.ralrevex.orionandroid.dbentities.channel.transformer.LinearSupportedStreamingProtocolsTransformer();

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return delegate.converter();
    }
}
